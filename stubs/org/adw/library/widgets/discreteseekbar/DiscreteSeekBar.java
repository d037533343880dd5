// Replacement for the DiscreteSeekBar library (not served): a SeekBar whose value goes through a
// NumericTransformer each time it changes; the transformed value shows on the thumb while
// it is dragged.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public static abstract class NumericTransformer {
        public abstract int transform(int value);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericTransformer mTransformer;
    private int mValue;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mValue = getProgress();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        mTransformer = transformer;
        showValue(getProgress());
    }

    private void showValue(int progress) {
        mValue = mTransformer == null ? progress : mTransformer.transform(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed() && getThumb() != null) {
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            float y = getPaddingTop() + getThumb().getBounds().centerY() - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(String.valueOf(mValue), x, y, mPaint);
        }
    }
}
