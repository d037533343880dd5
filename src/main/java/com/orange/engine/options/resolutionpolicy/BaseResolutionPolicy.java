/*
 * Subclasses set the surface's size in onMeasure; the helper lets them refuse a parent that does
 * not fix both sides.
 */
package com.orange.engine.options.resolutionpolicy;

import android.view.View;

import com.orange.opengl.view.RenderSurfaceView;

/**
 * Decides the game surface's size from the space its parent offers.
 */
public abstract class BaseResolutionPolicy {

	public abstract void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);

	protected static void throwOnNotMeasureSpecEXACTLY(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		// AT_MOST or UNSPECIFIED on either side throws IllegalStateException.
		if (View.MeasureSpec.getMode(pWidthMeasureSpec) != View.MeasureSpec.EXACTLY || View.MeasureSpec.getMode(pHeightMeasureSpec) != View.MeasureSpec.EXACTLY) {
			throw new IllegalStateException("The resolution policy needs an exact size from the surface's parent");
		}
	}
}
