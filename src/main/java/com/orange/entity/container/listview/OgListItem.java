package com.orange.entity.container.listview;

import com.orange.entity.Entity;
import com.orange.entity.container.base.OgContainer;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;

/**
 * One row of a list view: a container with a background and the element it shows.
 */
class OgListItem extends OgContainer {

	public OgListItem(final float pX, final float pY, final float pWidth, final float pHeight, final Scene scene) {
		super(pX, pY, pWidth, pHeight, scene);
	}

	/** The element shown: the child above the background, or null. */
	public Entity getContentItem() {
		final int count = this.getChildCount();
		return count > 1 ? (Entity) this.getChildByIndex(count - 1) : null;
	}

	@Override
	protected void onSceneTouchEventToDo(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	}
}
