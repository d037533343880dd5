/*
 * Base for rectangular entity groups that keep a background rectangle matching the container's
 * size and report whether a touch falls inside it. The rectangle is created in the constructor and
 * attached as a child. setWidth, setHeight and setSize all resize it, and detachChildren
 * reattaches it so clearing children keeps the background. Touch handling records the hit result,
 * calls the subclass hook, then hands the event to the group.
 */
package com.orange.entity.container.base;

import com.orange.entity.IEntity;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;
import com.orange.util.algorithm.collision.RectangularShapeCollisionChecker;
import com.orange.util.color.Color;

public abstract class OgContainer extends EntityGroup {

	private static final Color DEFAUL_BACK_COLOR = Color.BLACK;
	private Rectangle backGroundRectangle;
	private boolean isTouchContainerArea = false;
	
	@Override
	public void detachChildren() {
		super.detachChildren();
		// Reattaches the background after clearing, so a subclass calling detachChildren keeps its
		// backdrop.
		addBackGround();
	}

	/**
	 * Keeps the background covering the container's current full size; each size setter below
	 * calls this after the superclass has changed the size.
	 */
	private void upDateBackGround() {
		backGroundRectangle.setSize(getWidth(), getHeight());
	}

	@Override
	public void setWidth(float pWidth) {
		super.setWidth(pWidth);
		upDateBackGround();
	}

	@Override
	public void setHeight(float pHeight) {
		super.setHeight(pHeight);
		upDateBackGround();
	}

	@Override
	public void setSize(float pWidth, float pHeight) {
		super.setSize(pWidth, pHeight);
		upDateBackGround();
	}

	public boolean isTouchContainerArea() {
		return isTouchContainerArea;
	}

	protected abstract void onSceneTouchEventToDo(TouchEvent pTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY);

	public OgContainer(float pX, float pY, float pWidth, float pHeight,
			Scene scene) {
		super(pX, pY, pWidth, pHeight, scene);
		initBackGround();
		setIgnoreTouch(false);
	}

	private void addBackGround() {
		 attachChild(backGroundRectangle);
	}

	/**
	 * The background sits at 0,0 in the container's local space. It uses the scene's vertex buffer
	 * manager, so getScene() must already return the scene passed to the constructor.
	 */
	private void initBackGround() {
		backGroundRectangle = new Rectangle(0, 0, getWidth(), getHeight(),
				getScene().getVertexBufferObjectManager());
		backGroundRectangle.setColor(DEFAUL_BACK_COLOR);
		addBackGround();
	}

	@Override
	public boolean onTouch(TouchEvent pTouchEvent, float localX, float localY) {
		// Set before the hook so that subclasses can read isTouchContainerArea inside
		// onSceneTouchEventToDo. The checker takes scene coordinates.
		isTouchContainerArea = RectangularShapeCollisionChecker.checkContains(
				backGroundRectangle, pTouchEvent.getX(), pTouchEvent.getY());
		onSceneTouchEventToDo(pTouchEvent, localX, localY);
		super.onTouch(pTouchEvent, localX, localY);
		// Returns only the containment test, regardless of what the hook or the group did with the
		// event.
		return isTouchContainerArea;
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
	 * Shows the entity only while its bounds overlap this container's bounds, and hides it when it
	 * lies fully outside.
	 */
	protected void checkAndSetVisible(IEntity pEntity) {
		pEntity.setVisible(RectangularShapeCollisionChecker.checkCollision(this,
				pEntity));
	}

	/**
	 * Alpha is copied separately from the color, so a color with alpha zero leaves the background
	 * invisible.
	 */
	public void setBackGroundColor(Color pColor) {
		backGroundRectangle.setColor(pColor);
		backGroundRectangle.setAlpha(pColor.getAlpha());
	}

}
