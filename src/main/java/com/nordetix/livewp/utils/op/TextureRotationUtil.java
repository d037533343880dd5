package com.nordetix.livewp.utils.op;

import android.graphics.RectF;

public class TextureRotationUtil {

    /**
     * The corners of rect in triangle-strip order (left-bottom, right-bottom, left-top, right-top),
     * turned by rotation degrees (0, 90, 180 or 270).
     */
    public static float[] getImageCoordinateRotation(int rotation, RectF rect) {
        // corners going round: left-bottom, right-bottom, right-top, left-top
        float[][] round = {{rect.left, rect.bottom}, {rect.right, rect.bottom}, {rect.right, rect.top}, {rect.left, rect.top}};
        int turn = (rotation / 90) % 4;
        int[] strip = {0, 1, 3, 2};
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            float[] corner = round[(strip[i] + turn) % 4];
            coords[i * 2] = corner[0];
            coords[i * 2 + 1] = corner[1];
        }
        return coords;
    }

    /**
     * The corners of rect in line-loop order: left-top, right-top, right-bottom, left-bottom.
     */
    public static float[] getRectCoordinate(RectF rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
    }
}
