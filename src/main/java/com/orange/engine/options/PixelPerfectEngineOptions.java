/*
 * Holds the engine's set-up: the camera class, the touch options, the orientation and the fitting
 * mode, defaulting to fixed portrait and CHANGE_WIDTH.
 */
package com.orange.engine.options;

import com.orange.engine.camera.Camera;

/**
 * How the engine is set up: the camera class, the orientation, and how the 480x800 design size
 * (portrait) is fitted to the screen.
 */
public class PixelPerfectEngineOptions {

	/**
	 * With CHANGE_WIDTH the camera stays DESIGN_HEIGHT high and its width follows the surface, so
	 * a 1080x1920 surface gives 800*1080/1920 = 450.
	 */
	public static final int DESIGN_WIDTH = 480, DESIGN_HEIGHT = 800;

	/**
	 * Needs a public (x, y, width, height) float constructor, or the engine throws
	 * IllegalArgumentException.
	 */
	private final Class<? extends Camera> mCameraClass;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private ScreenOrientation mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
	private PixelPerfectMode mPixelPerfectMode = PixelPerfectMode.CHANGE_WIDTH;

	public PixelPerfectEngineOptions(final Class<? extends Camera> pCameraClass) {
		this.mCameraClass = pCameraClass;
	}

	public Class<? extends Camera> getCameraClass() {
		return this.mCameraClass;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}

	public void setScreenOrientation(final ScreenOrientation pScreenOrientation) {
		this.mScreenOrientation = pScreenOrientation;
	}

	public PixelPerfectMode getPixelPerfectMode() {
		return this.mPixelPerfectMode;
	}

	public void setPixelPerfectMode(final PixelPerfectMode pPixelPerfectMode) {
		this.mPixelPerfectMode = pPixelPerfectMode;
	}
}
