/*
 * Drawable that paints one expanding, fading white circle from the last touch-down point;
 * handleTouch records the point and start time, and draw keeps asking for redraws until the 400 ms
 * run ends, then goes idle.
 */
package com.valderio.fire;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * The ripple a RippleButton draws over itself: a touch starts a circle at the touch point that
 * grows until it covers the bounds, fading out as it grows.
 */
public class RippleEffect extends Drawable {

    private static final long DURATION = 400;
    private static final int ALPHA = 0x50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y;
    /**
     * -1 means no ripple is running; draw checks it first and sets it back once the run ends.
     */
    private long start = -1;

    public RippleEffect() {
        paint.setColor(0xFFFFFFFF);
    }

    public void handleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            start = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (start < 0) {
            return;
        }
        float t = (SystemClock.uptimeMillis() - start) / (float) DURATION;
        if (t >= 1) {
            start = -1;
            return;
        }
        Rect b = getBounds();
        // The reach is the distance from the touch point to the farthest corner, so at t = 1 the
        // circle covers the whole bounds; a touch at (10,10) in a 100x50 box gives hypot(90, 40),
        // about 98.5.
        float reach = (float) Math.hypot(Math.max(x - b.left, b.right - x), Math.max(y - b.top, b.bottom - y));
        paint.setAlpha((int) (ALPHA * (1 - t)));
        canvas.drawCircle(x, y, reach * t, paint);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
