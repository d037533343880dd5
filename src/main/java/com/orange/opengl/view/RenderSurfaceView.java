package com.orange.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.orange.engine.Engine;
import com.orange.engine.device.Device;

/**
 * The view the game is drawn on. The GPU renderer is not rebuilt, so it shows nothing; it tells
 * the engine its size and hands its touches to the device's touch controller.
 */
public class RenderSurfaceView extends View {

	private final Engine mEngine;

	public RenderSurfaceView(final Context pContext, final Engine pEngine) {
		super(pContext);
		this.mEngine = pEngine;
	}

	/** For a resolution policy, which decides the view's size. */
	public void setMeasuredDimensionProxy(final int pMeasuredWidth, final int pMeasuredHeight) {
		this.setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		this.mEngine.setSurfaceSize(pWidth, pHeight);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		Device.getDevice().getTouchController().onHandleMotionEvent(pEvent);
		return true;
	}
}
