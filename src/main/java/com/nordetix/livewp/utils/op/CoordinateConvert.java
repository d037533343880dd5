package com.nordetix.livewp.utils.op;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen pixels (origin top-left, y down) to the GL space of the programs (x in -ratio..ratio,
 * y in -1..1 with y up) and back, for the size of the screen.
 */
public class CoordinateConvert {

    private static DisplayMetrics screen() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getRatio() {
        return (float) screen().widthPixels / screen().heightPixels;
    }

    public static float toGLX(float x) {
        return (x / screen().widthPixels * 2 - 1) * getRatio();
    }

    public static float toGLY(float y) {
        return 1 - y / screen().heightPixels * 2;
    }

    public static float toGLWidth(float width) {
        return width / screen().widthPixels * 2 * getRatio();
    }

    public static float toGLHeight(float height) {
        return height / screen().heightPixels * 2;
    }

    public static float toScreenX(float x) {
        return (x / getRatio() + 1) / 2 * screen().widthPixels;
    }

    public static float toScreenY(float y) {
        return (1 - y) / 2 * screen().heightPixels;
    }
}
