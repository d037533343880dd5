/*
 * Draws a label as a filled rectangle over the whole view with its text centred on it. The setters
 * change the paint or text and invalidate, so onDraw runs again. The text size follows the view's
 * height, so it is set at draw time, when the height is known.
 */
package com.nordetix.livewp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small label (NEW, HOT): its text drawn in white on its background colour.
 */
public class LableViewLayout extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty, so only the background shows until setLabelText.
     */
    private String labelText = "";

    public LableViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setLabelBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        // Text is 60% of the view height, e.g. 24 pixels in a 40-pixel view.
        textPaint.setTextSize(getHeight() * 0.6f);
        // Centres the text vertically; ascent is negative, so with ascent -22 and descent 6 in a
        // 40-pixel view the baseline is (40 - 6 + 22) / 2 = 28.
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
        // Centre alignment makes this x the middle of the text.
        canvas.drawText(labelText, getWidth() / 2f, baseline, textPaint);
    }
}
