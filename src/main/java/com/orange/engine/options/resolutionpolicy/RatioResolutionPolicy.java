/*
 * Sizes the render surface to the largest rectangle of a fixed width-to-height ratio that fits
 * inside the measure specs. The ratio is fixed at construction and read only in onMeasure.
 * onMeasure passes the chosen size back through the view's measured-dimension proxy, so any
 * leftover space in the spec stays unused on one axis.
 */
package com.orange.engine.options.resolutionpolicy;

import android.view.View;

import com.orange.opengl.view.RenderSurfaceView;

public class RatioResolutionPolicy extends BaseResolutionPolicy {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mRatio;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RatioResolutionPolicy(final float pRatio) {
		this.mRatio = pRatio;
	}

	public RatioResolutionPolicy(final float pRatioWidth, final float pRatioHeight) {
		// Stores width over height, so 16 and 9 give a ratio of about 1.778.
		this.mRatio = pRatioWidth / pRatioHeight;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		BaseResolutionPolicy.throwOnNotMeasureSpecEXACTLY(pWidthMeasureSpec, pHeightMeasureSpec);

		final int specWidth = View.MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = View.MeasureSpec.getSize(pHeightMeasureSpec);

		int surfaceWidth;
		int surfaceHeight;
		final float specRatio = this.mRatio;
		final float specSizeRatio = (float) specWidth / specHeight;

		// A spec narrower than the target ratio is bound by its width. For example, a 720 by 1280
		// spec with ratio 1.778 keeps width 720 and gets height round(720 / 1.778) = 405. A wider
		// spec keeps its height and derives the width instead.
		if (specSizeRatio < specRatio) {
			/* Keep width. */
			surfaceWidth = specWidth;
			surfaceHeight = Math.round(specWidth / specRatio);
		} else {
			/* Keep height. */
			surfaceWidth = Math.round(specHeight * specRatio);
			surfaceHeight = specHeight;
		}
		pRenderSurfaceView.setMeasuredDimensionProxy(surfaceWidth, surfaceHeight);
	}
}
