/*
 * Builds RectF boxes in screen pixels from a width and height: centred, centred on the top or
 * bottom edge, in a top corner, or at a given offset. The screen size comes from the display
 * metrics through DensityUtil.
 */
package com.nordetix.livewp.utils.op;

import android.content.Context;
import android.graphics.RectF;

import com.nordetix.livewp.utils.DensityUtil;

/**
 * Rectangles of a given size in screen pixels, placed on the screen.
 */
public class RectUtil {

    public static RectF getCenterRect(Context context, float width, float height) {
        // On a 1080x1920 screen a 200x100 box gives left 440 and top 910, so the rect runs from
        // 440,910 to 640,1010. A box larger than the screen gets a negative left or top.
        float left = (DensityUtil.getWindowWidth(context) - width) / 2;
        float top = (DensityUtil.getWindowHeigth(context) - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    public static RectF getCenterRect_inTop(Context context, float width, float height) {
        float left = (DensityUtil.getWindowWidth(context) - width) / 2;
        // Touches the top edge, so top is 0 and bottom equals the height.
        return new RectF(left, 0, left + width, height);
    }

    public static RectF getCenterRect_inButtom(Context context, float width, float height) {
        float left = (DensityUtil.getWindowWidth(context) - width) / 2;
        int screenHeight = DensityUtil.getWindowHeigth(context);
        // The bottom sits on the screen's bottom edge: on 1920 pixels a 100-pixel box has top
        // 1820.
        return new RectF(left, screenHeight - height, left + width, screenHeight);
    }

    public static RectF getCenterRect_inLeft_Top(Context context, float width, float height) {
        // Sits in the top-left corner at 0,0.
        return new RectF(0, 0, width, height);
    }

    public static RectF getCenterRect_inRight_Top(Context context, float width, float height) {
        int screenWidth = DensityUtil.getWindowWidth(context);
        // The right edge is the screen's width: on 1080 pixels a 200-pixel box spans 880 to 1080.
        return new RectF(screenWidth - width, 0, screenWidth, height);
    }

    /**
     * toLeft and toTop are the distances from the left and top edges of the screen.
     */
    public static RectF getPositionRect(Context context, float width, float height, float toLeft, float toTop) {
        return new RectF(toLeft, toTop, toLeft + width, toTop + height);
    }

    public static RectF getAnywhereRect(Context context, float width, float height, float left, float top) {
        // Gives the same rect as getPositionRect, with left and top as the offsets.
        return getPositionRect(context, width, height, left, top);
    }
}
