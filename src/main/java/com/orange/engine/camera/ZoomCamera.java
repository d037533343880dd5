package com.orange.engine.camera;

/**
 * A camera that can be zoomed; no caller zooms, so it shows the scene at its own size.
 */
public class ZoomCamera extends Camera {

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
