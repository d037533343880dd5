/*
 * Scrollable vertical list that wraps each model element in an OgListItem row and stacks the rows
 * at fixed spacing with a separator after each. Touches on a row are reported to selected-item
 * listeners. setList rebuilds everything from a model, and setItemSize changes row height and
 * rebuilds from the stored copy. The public detach methods and attachItem are overridden to do
 * nothing, so rows change only through setList, which calls the superclass versions. Touches
 * arrive through the container listener this view registers on itself.
 */
package com.orange.entity.container.listview;

import com.orange.entity.Entity;
import com.orange.entity.IEntity;
import com.orange.entity.IEntityMatcher;
import com.orange.entity.container.listener.OgContainerTouchListener;
import com.orange.entity.container.listener.OgSelectedItemListener;
import com.orange.entity.container.model.AbstractOgListModel;
import com.orange.entity.container.scroll.OgScrollContainer;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;
import com.orange.util.algorithm.collision.RectangularShapeCollisionChecker;
import com.orange.util.color.Color;

import java.util.Vector;

public class OgListView extends OgScrollContainer implements
		OgContainerTouchListener {

	private AbstractOgListModel<? extends Entity> listModel;
	private int itemSize = 80;
	private Vector<OgListItem> ogListItems = new Vector<OgListItem>();
	private Vector<OgSelectedItemListener> ogSelectedItemListeners = new Vector<OgSelectedItemListener>();
	private Color ogListItemsBackColor = Color.TRANSPARENT;
	private ListViewLine listViewLine = new ListViewLine(this);

	public OgListView(AbstractOgListModel<? extends Entity> list, float pX,
			float pY, float pWidth, float pHeight, Scene scene) {
		super(pX, pY, pWidth, pHeight, scene);
		// Registers itself as touch listener so touchPerform below receives the container's
		// touches. Horizontal scrolling is then disabled so rows move only vertically.
		addListener(this);
		this.setList(list);
		setCanHorizontalScroll(false);
	}

	public int getItemSize() {
		return itemSize;
	}

	public void setItemSize(int itemSize) {
		this.itemSize = itemSize;
		// Rebuilds from the stored copy, so every row and separator is repositioned with the new
		// height.
		setList(listModel);
	}

	@SuppressWarnings("unchecked")
	public void setList(AbstractOgListModel<? extends Entity> list) {
		// Calls the superclass clear directly, because this class's own detachChildren does
		// nothing; the separator and row lists are then reset as well.
		super.detachChildren();
		listViewLine.clearLine();
		clearItem();
		// Stores a duplicate of the model, but the rows are built from the passed list. Later
		// changes to the caller's model do not appear until setList is called again.
		this.listModel = (AbstractOgListModel<? extends Entity>) list
				.duplicate();
		for (int i = 0; i < list.getSize(); i++) {
			addEntityItem(list.getElementAt(i));
		}
	}

	private void clearItem() {
		for (OgListItem item : ogListItems) {
			item.detachChildren();
		}
		ogListItems.clear();
	}

	private void addEntityItem(Entity pItem) {
		// Row n, counting from 0, sits at y = n * (itemSize + 1), which leaves one unit between
		// rows: with size 80, rows start at 0, 81 and 162.
		OgListItem item = new OgListItem(0, ogListItems.size()
				* (itemSize + 1) + 0, getWidth() + 500, itemSize, getScene());
		item.setBackGroundColor(ogListItemsBackColor);
		item.attachChild(pItem);
		ogListItems.addElement(item);
		super.attachItem(item);
		// The first separator sits at 80. After the second item it sits at 2 * 81 - 1 = 161, just
		// above the next item.
		if (ogListItems.size() == 1) {
			super.attachItem(listViewLine.createListViewLine(itemSize));
		} else {
			super.attachItem(listViewLine.createListViewLine(ogListItems.size() * (itemSize+1) -1));
		}
	}

	@Override
	public void touchPerform(TouchEvent pSceneTouchEvent,
			float mOnSceneTouchEventX, float mOnSceneTouchEventY) {
		// Only the first item containing the touch is reported. Each listener gets the item
		// content and coordinates local to that item. The item is tested against the scene point,
		// since the items scroll inside the list.
		for (OgListItem item : ogListItems) {
			boolean isContain = RectangularShapeCollisionChecker.checkContains(
					item, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			Entity entity = item.getContentItem();
			if (isContain) {
				for (OgSelectedItemListener pOgSelectedItemListener : ogSelectedItemListeners) {
					float[] tmp = item.convertSceneToLocalCoordinates(
							pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					pOgSelectedItemListener.touchPerform(pSceneTouchEvent,
							entity, tmp[0], tmp[1]);
				}
				// Returns at the first containing row, even when no listeners are registered.
				return;
			}
		}
	}

	public void addSelectedItemListener(
			OgSelectedItemListener pOgSelectedItemListener) {
		ogSelectedItemListeners.add(pOgSelectedItemListener);
	}

	/**
	 * Detaching a single child is disabled and reports failure, so outside code cannot remove rows
	 * or separators.
	 */
	@Override
	public boolean detachChild(IEntity pEntity) {
		return false;
	}

	@Override
	public IEntity detachChild(IEntityMatcher pEntityMatcher) {
		return null;
	}

	@Override
	public IEntity detachChild(int pIndex) {
		return null;
	}

	@Override
	public boolean detachChildren(IEntityMatcher pEntityMatcher) {
		return false;
	}

	/**
	 * Does nothing; setList reaches the real clear through super.detachChildren.
	 */
	@Override
	public void detachChildren() {
	}

	@Override
	public void attachChild(IEntity pEntity) throws IllegalStateException {
		super.attachChild(pEntity);
	}

	@Override
	public void attachChild(IEntity pEntity, int pIndex)
			throws IllegalStateException {
		super.attachChild(pEntity, pIndex);
	}

	/**
	 * Items from callers are ignored; rows enter through super.attachItem inside addEntityItem.
	 */
	@Override
	public void attachItem(IEntity pEntity) throws IllegalStateException {

	}

}
