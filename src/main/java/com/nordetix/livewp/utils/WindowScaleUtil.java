/*
 * Scales design pixel values to the current screen: getScale gives one factor and getValue
 * multiplies a value by it.
 */
package com.nordetix.livewp.utils;

import android.content.Context;

/**
 * Scale of the window relative to a 1080x1920 design size.
 */
public class WindowScaleUtil {
	
	public static float getScale(Context context) {
		int windowWidth = DensityUtil.getWindowWidth(context);
		int windowHeight = DensityUtil.getWindowHeigth(context);

		float width_scale = windowWidth / 1080.0f;
		float height_scale = windowHeight / 1920.0f;

		float scale;
		// Takes the larger ratio, so a 1080x2340 window gives max(1.0, 1.21875) = 1.21875.
		if (width_scale > height_scale) {
			scale = width_scale;
		} else {
			scale = height_scale;
		}

		return scale;
	}
	
	
	
	public static float getValue(float oldvalue, float scale)
	{
		return oldvalue * scale;
	}
	

}
