/*
 * Ties a layer to a camera so that touches and drawing use that camera's scene coordinates.
 * onAreaTouched converts the incoming event into camera-scene space before the base layer handles
 * it, and converts it back when nothing claims it. onApplyMatrix and the centring helpers all work
 * from the stored camera.
 */
package com.orange.entity.layer;

import com.orange.engine.camera.Camera;
import com.orange.entity.scene.Scene;
import com.orange.entity.shape.RectangularShape;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.util.GLState;

/**
 * 一个{@link CameraLayer}和一个{@link Camera}相关联。
 */
public class CameraLayer extends Layer {
	private Camera mCamera;

	public CameraLayer(final Camera camera, final Scene scene) {
		super(scene);
		this.mCamera = camera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	public void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		super.onManagedDraw(pGLState, pCamera);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		final Camera camera = this.mCamera;
		// With no camera the event cannot be converted, so the touch is reported as unhandled.
		if (camera == null) {
			return false;
		}
		camera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);

		if (super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
			return true;
		}

		// Converting back returns the shared event to scene coordinates, so handlers tried after
		// this layer see it unchanged.
		this.mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		return false;
	}

	public void onApplyMatrix(final GLState pGLState, final Camera pCamera) {
		// The stored camera is used here and pCamera is ignored.
		this.mCamera.onApplyCameraSceneMatrix(pGLState);
	}

	public void centerShapeInCamera(final RectangularShape pRectangularShape) {
		final Camera camera = this.mCamera;

		// The shape is centred in camera space; e.g. camera width 800 and shape width 200 give x =
		// (800 - 200) * 0.5 = 300.
		pRectangularShape.setPosition((camera.getWidth() - pRectangularShape.getWidth()) * 0.5f, (camera.getHeight() - pRectangularShape.getHeight()) * 0.5f);
	}

	public void centerShapeInCameraHorizontally(final RectangularShape pRectangularShape) {
		final Camera camera = this.mCamera;

		pRectangularShape.setPosition((camera.getWidth() - pRectangularShape.getWidth()) * 0.5f, pRectangularShape.getY());
	}

	public void centerShapeInCameraVertically(final RectangularShape pRectangularShape) {
		final Camera camera = this.mCamera;

		pRectangularShape.setPosition(pRectangularShape.getX(), (camera.getHeight() - pRectangularShape.getHeight()) * 0.5f);
	}
}
