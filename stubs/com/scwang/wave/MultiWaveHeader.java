// Replacement for the MultiWaveHeader library (not served): a view filled up to its progress
// with two waves in a gradient from the start to the close colour; the waves move while running.
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class MultiWaveHeader extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;
    private int mStartColor = 0xFF56CCF2;
    private int mCloseColor = 0xFF2F80ED;
    private float mColorAlpha = 0.45f;
    private float mWaveHeight;
    private int mGradientAngle = 45;
    private float mProgress = 1f;
    private float mVelocity = 1f;
    private boolean mRunning = true;
    private long mLastTime;
    private float mOffset;

    /**
     * Reads none of the view's own layout attributes, unlike the library, which takes its colours,
     * wave height, progress and waves from XML; only the setters below change them here.
     */
    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mWaveHeight = 50 * mDensity;
    }

    public void setStartColor(int color) {
        mStartColor = color;
        invalidate();
    }

    public void setCloseColor(int color) {
        mCloseColor = color;
        invalidate();
    }

    public void setColorAlpha(float alpha) {
        mColorAlpha = alpha;
        invalidate();
    }

    /** Wave height in dp. */
    public void setWaveHeight(int dp) {
        mWaveHeight = dp * mDensity;
        invalidate();
    }

    public void setGradientAngle(int angle) {
        mGradientAngle = angle;
        invalidate();
    }

    /** Filled part of the height, 0 to 1. */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    /** Speed of the waves, in tens of dp a second. */
    public void setVelocity(float velocity) {
        mVelocity = velocity;
    }

    public void start() {
        mRunning = true;
        mLastTime = 0;
        invalidate();
    }

    public void stop() {
        mRunning = false;
    }

    private int withAlpha(int color) {
        return (color & 0xFFFFFF) | ((int) (Color.alpha(color) * mColorAlpha) << 24);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mRunning && mLastTime != 0) {
            mOffset += mVelocity * 10 * mDensity * (now - mLastTime) / 1000f;
        }
        mLastTime = now;
        double angle = Math.toRadians(mGradientAngle);
        float dx = (float) Math.cos(angle) * w / 2, dy = (float) Math.sin(angle) * h / 2;
        mPaint.setShader(new LinearGradient(w / 2f - dx, h / 2f - dy, w / 2f + dx, h / 2f + dy,
                withAlpha(mStartColor), withAlpha(mCloseColor), Shader.TileMode.CLAMP));
        float amplitude = mWaveHeight / 2;
        float base = h * (1 - mProgress) + amplitude;
        // Always two fixed waves here, where the library draws whatever set of waves it is given.
        for (int i = 0; i < 2; i++) {
            float length = w * (1 + 0.5f * i);
            float phase = mOffset * (1 + 0.4f * i);
            mPath.reset();
            mPath.moveTo(0, h);
            for (int x = 0; x <= w + 8; x += 8) {
                mPath.lineTo(x, base + amplitude * (float) Math.sin(2 * Math.PI * (x + phase) / length + i));
            }
            mPath.lineTo(w, h);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
        if (mRunning) {
            postInvalidateOnAnimation();
        }
    }
}
