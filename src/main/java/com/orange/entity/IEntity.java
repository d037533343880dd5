package com.orange.entity;

import com.orange.engine.camera.Camera;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.util.GLState;

/**
 * A node of the scene tree: a box at a position relative to its parent, with children drawn above
 * it in order.
 */
public interface IEntity {

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getRightX();

	float getBottomY();

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	boolean isVisible();

	void setVisible(boolean pVisible);

	int getTag();

	int getZIndex();

	boolean isIgnoreTouch();

	IEntity getParent();

	void setParent(IEntity pParent);

	boolean detachChild(IEntity pEntity);

	void onUpdate(float pSecondsElapsed);

	void onManagedDraw(GLState pGLState, Camera pCamera);

	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);

	void reset();
}
