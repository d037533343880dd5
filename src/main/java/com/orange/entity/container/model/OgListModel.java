package com.orange.entity.container.model;

import java.util.Collection;

/**
 * The elements a list view shows, in order.
 */
public interface OgListModel<E> {
	int getSize();

	E getElementAt(int index);

	void addElementAt(E element);

	void addAllElementAt(Collection<E> elements);

	/** A new model with the same elements. */
	OgListModel<E> duplicate();
}
