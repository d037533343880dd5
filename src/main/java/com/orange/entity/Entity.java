package com.orange.entity;

import com.orange.engine.camera.Camera;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.util.GLState;
import com.orange.util.color.Color;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of everything in a scene. Children and modifiers are kept in copy-on-write lists, so the
 * tree may be changed from any thread and from inside a modifier callback while the engine
 * updates it. Modifiers run whether or not the entity is visible.
 */
public class Entity implements IEntity {

	protected float mX, mY, mWidth, mHeight;
	private final float mInitialX, mInitialY;
	private float mScale = 1;
	private boolean mVisible = true;
	private boolean mIgnoreTouch = true;
	private int mZIndex;
	private IEntity mParent;
	private final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = this.mInitialX = pX;
		this.mY = this.mInitialY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// ===========================================================
	// Position and size
	// ===========================================================

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setX(final float pX) {
		this.mX = pX;
	}

	@Override
	public void setY(final float pY) {
		this.mY = pY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidthHalf() {
		return this.mWidth / 2;
	}

	public float getHeightHalf() {
		return this.mHeight / 2;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScale;
	}

	public float getCentreX() {
		return this.mX + this.mWidth / 2;
	}

	public float getCentreY() {
		return this.mY + this.mHeight / 2;
	}

	public float getTopY() {
		return this.mY;
	}

	@Override
	public float getBottomY() {
		return this.mY + this.mHeight;
	}

	@Override
	public float getRightX() {
		return this.mX + this.mWidth;
	}

	public void setCentrePosition(final float pCentreX, final float pCentreY) {
		this.setPosition(pCentreX - this.mWidth / 2, pCentreY - this.mHeight / 2);
	}

	public void setCentrePositionX(final float pCentreX) {
		this.setX(pCentreX - this.mWidth / 2);
	}

	public void setCentrePositionY(final float pCentreY) {
		this.setY(pCentreY - this.mHeight / 2);
	}

	public void setRightPositionX(final float pRightX) {
		this.setX(pRightX - this.mWidth);
	}

	public void setBottomPositionY(final float pBottomY) {
		this.setY(pBottomY - this.mHeight);
	}

	/**
	 * Scene coordinates made relative to this entity's top left corner (scale is about the centre
	 * and does not move it).
	 */
	public float[] convertSceneToLocalCoordinates(final float pSceneX, final float pSceneY) {
		float x = pSceneX, y = pSceneY;
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			x -= entity.getX();
			y -= entity.getY();
		}
		return new float[] { x, y };
	}

	// ===========================================================
	// Appearance
	// ===========================================================

	@Override
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	/** Colour and alpha only tint the drawing, which the stand-in does not do. */
	@Override
	public void setAlpha(final float pAlpha) {
	}

	public void setColor(final Color pColor) {
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	/** No caller tags an entity, so every entity has tag 0. */
	@Override
	public int getTag() {
		return 0;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	/**
	 * An entity that ignores touch (the default) gets no onAreaTouched; a group that ignores touch
	 * still passes touches on to its children.
	 */
	@Override
	public boolean isIgnoreTouch() {
		return this.mIgnoreTouch;
	}

	public void setIgnoreTouch(final boolean pIgnoreTouch) {
		this.mIgnoreTouch = pIgnoreTouch;
	}

	// ===========================================================
	// Children
	// ===========================================================

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pParent) {
		this.mParent = pParent;
	}

	/** The children at this moment, bottom first. */
	protected IEntity[] getChildren() {
		return this.mChildren.toArray(new IEntity[0]);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public IEntity getChildByTag(final int pTag) {
		for (final IEntity child : this.mChildren) {
			if (child.getTag() == pTag) {
				return child;
			}
		}
		return null;
	}

	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		this.attachChild(pEntity, this.mChildren.size());
	}

	public void attachChild(final IEntity pEntity, final int pIndex) throws IllegalStateException {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.setParent(this);
		this.mChildren.add(pIndex, pEntity);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public IEntity detachChild(final IEntityMatcher pEntityMatcher) {
		for (final IEntity child : this.mChildren) {
			if (pEntityMatcher.matches(child) && this.detachChild(child)) {
				return child;
			}
		}
		return null;
	}

	public IEntity detachChild(final int pIndex) {
		final IEntity child = this.mChildren.remove(pIndex);
		child.setParent(null);
		return child;
	}

	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			this.detachChild(child);
		}
	}

	public boolean detachChildren(final IEntityMatcher pEntityMatcher) {
		boolean detached = false;
		for (final IEntity child : this.mChildren) {
			if (pEntityMatcher.matches(child)) {
				detached |= this.detachChild(child);
			}
		}
		return detached;
	}

	public boolean detachSelf() {
		final IEntity parent = this.mParent;
		return parent != null && parent.detachChild(this);
	}

	// ===========================================================
	// Modifiers and updates
	// ===========================================================

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IEntity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Drawing is a stand-in: nothing reaches the screen, but a visible entity passes the draw on
	 * to its children in order.
	 */
	@Override
	public void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mVisible) {
			for (final IEntity child : this.mChildren) {
				child.onManagedDraw(pGLState, pCamera);
			}
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Back to how it was built: shown, at its first position, unscaled, its modifiers and children
	 * reset.
	 */
	@Override
	public void reset() {
		this.mVisible = true;
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mScale = 1;
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for (final IEntity child : this.mChildren) {
			child.reset();
		}
	}

	/**
	 * The drawing stand-in holds no buffers, so there is nothing to free.
	 */
	public void dispose() {
	}
}
