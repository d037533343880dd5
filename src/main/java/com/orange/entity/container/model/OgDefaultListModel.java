/*
 * List model backed by an ArrayList, with a type parameter named Entity that shadows any class of
 * that name inside this file. duplicate builds a new model holding the same element references in
 * the same order.
 */
package com.orange.entity.container.model;

import java.util.ArrayList;
import java.util.Collection;

public class OgDefaultListModel<Entity> extends
		AbstractOgListModel<Entity> {

	private ArrayList<Entity> orgListItem = new ArrayList<Entity>();

	@Override
	public int getSize() {
		return orgListItem.size();
	}

	/**
	 * Returns the backing list itself, so changes made through it show in the model; the setter
	 * likewise adopts the given list rather than copying it.
	 */
	public ArrayList<Entity> getOrgListItem() {
		return orgListItem;
	}

	public void setOrgListItem(ArrayList<Entity> orgListItem) {
		this.orgListItem = orgListItem;
	}

	@Override
	public Entity getElementAt(int index) {
		return orgListItem.get(index);
	}

	@Override
	public void addElementAt(Entity element) {
		orgListItem.add(element);
	}

	@Override
	public OgListModel<Entity> duplicate() {
		OgDefaultListModel<Entity> model = new OgDefaultListModel<Entity>();
		model.addAllElementAt(orgListItem);
		return model;
	}

	@Override
	public void addAllElementAt(Collection<Entity> pEntities) {
		orgListItem.addAll(pEntities);
	}
}
