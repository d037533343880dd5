package com.orange.entity.container.model;

/**
 * Base of the list models a list view takes.
 */
public abstract class AbstractOgListModel<E> implements OgListModel<E> {
}
