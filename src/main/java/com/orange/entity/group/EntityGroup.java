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
	 * Asks the renderer to cut children off at the group's edges; the drawing stand-in has no use
	 * for it.
	 */
	public void setClippingEnabled(final boolean pClippingEnabled) {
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
	 * Rotation, scale and skew turn about the group's centre, which the drawing stand-in takes from
	 * the current size; so the centres follow a new size without being reset.
	 */
	public void resetRotationCenter() {
	}

	public void resetScaleCenter() {
	}

	public void resetSkewCenter() {
	}

	/**
	 * Offers a touch, in this group's coordinates, to the visible children under it from the
	 * topmost down: a group passes it on the same way, any other entity gets onAreaTouched unless
	 * it ignores touch. When no child takes it, the group's own onAreaTouched decides, unless the
	 * group ignores touch.
	 */
	public boolean onTouch(final TouchEvent pTouchEvent, final float pLocalX, final float pLocalY) {
		final IEntity[] children = this.getChildren();
		for (int i = children.length - 1; i >= 0; i--) {
			final IEntity child = children[i];
			final float x = pLocalX - child.getX(), y = pLocalY - child.getY();
			if (!child.isVisible() || x < 0 || y < 0 || x > child.getWidth() || y > child.getHeight()) {
				continue;
			}
			if (child instanceof EntityGroup ? ((EntityGroup) child).onTouch(pTouchEvent, x, y) : !child.isIgnoreTouch() && child.onAreaTouched(pTouchEvent, x, y)) {
				return true;
			}
		}
		return !this.isIgnoreTouch() && this.onAreaTouched(pTouchEvent, pLocalX, pLocalY);
	}
}
