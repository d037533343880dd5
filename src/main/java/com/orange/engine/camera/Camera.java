package com.orange.engine.camera;

import com.orange.input.touch.TouchEvent;
import com.orange.opengl.util.GLState;

/**
 * The part of the scene shown on the surface: a rectangle at a position in scene units.
 */
public class Camera {

	private final float mX, mY, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	/** From scene coordinates to coordinates within the camera. */
	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		pSceneTouchEvent.set(pSceneTouchEvent.getX() - this.mX, pSceneTouchEvent.getY() - this.mY);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) {
		pCameraSceneTouchEvent.set(pCameraSceneTouchEvent.getX() + this.mX, pCameraSceneTouchEvent.getY() + this.mY);
	}

	/** The renderer stand-in has no matrix to set. */
	public void onApplyCameraSceneMatrix(final GLState pGLState) {
	}
}
