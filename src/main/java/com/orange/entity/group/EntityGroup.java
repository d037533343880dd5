package com.orange.entity.group;

import com.orange.entity.Entity;
import com.orange.entity.IEntity;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * An entity that holds others and hands touches on to them. The constructors set the size
 * directly, never through the overridable setters.
 */
public class EntityGroup extends Entity {

	private final Scene mScene;
	private boolean mClippingEnabled;

	public EntityGroup(final Scene pScene) {
		this(0, 0, 0, 0, pScene);
	}

	public EntityGroup(final float pWidth, final float pHeight, final Scene pScene) {
		this(0, 0, pWidth, pHeight, pScene);
	}

	public EntityGroup(final float pX, final float pY, final float pWidth, final float pHeight, final Scene pScene) {
		super(pX, pY, pWidth, pHeight);
		this.mScene = pScene;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.getScene().getVertexBufferObjectManager();
	}

	/**
	 * Asks the renderer to cut children off at the group's edges; the drawing stand-in only
	 * records it.
	 */
	public void setClippingEnabled(final boolean pClippingEnabled) {
		this.mClippingEnabled = pClippingEnabled;
	}

	/**
	 * Grows or shrinks to the right and bottom edges of the children.
	 */
	public void setWrapSize() {
		float width = 0, height = 0;
		for (final IEntity child : this.getChildren()) {
			width = Math.max(width, child.getRightX());
			height = Math.max(height, child.getBottomY());
		}
		this.setSize(width, height);
	}

	/**
	 * Offers a touch, in this group's coordinates, to the children from the topmost down: a group
	 * that takes touches and contains the point gets onTouch, any other entity that takes touches
	 * gets onAreaTouched. When no child takes it, the group's own onAreaTouched decides.
	 */
	public boolean onTouch(final TouchEvent pTouchEvent, final float pLocalX, final float pLocalY) {
		final IEntity[] children = this.getChildren();
		for (int i = children.length - 1; i >= 0; i--) {
			final IEntity child = children[i];
			if (!child.isVisible() || child.isIgnoreTouch()) {
				continue;
			}
			final float x = pLocalX - child.getX(), y = pLocalY - child.getY();
			if (x < 0 || y < 0 || x > child.getWidth() || y > child.getHeight()) {
				continue;
			}
			final boolean handled = child instanceof EntityGroup ? ((EntityGroup) child).onTouch(pTouchEvent, x, y) : child.onAreaTouched(pTouchEvent, x, y);
			if (handled) {
				return true;
			}
		}
		return this.onAreaTouched(pTouchEvent, pLocalX, pLocalY);
	}
}
