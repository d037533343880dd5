/*
 * Circular progress indicator that draws a pie wedge and a percentage label. start launches a
 * background thread that steps progress from 0 toward max at a fixed interval. If that loop has
 * already ended, finish jumps straight to max; otherwise it switches the loop to fast 5 ms steps
 * that run up to max. Each progress change schedules a redraw. When onDraw sees progress equal to
 * max, it hides the view, clears isStart and notifies the listener passed to finish. The view
 * starts GONE and shows itself on start.
 */
package com.nordetix.livewp.zview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.nordetix.livewp.R;
import com.nordetix.livewp.utils.LogUtil;

public class RoundProgressBar extends View {
    private static final String TAG = "RoundProgressBar";
    private int roundProgressColor;// 圆形的颜色
    private int textColor;// 中间字的颜色
    private float textSize;// 中间字的大小
    private Paint paint;
    private int max;//最大进度,默认100
    private int progress;
    /**
     * Stops start from launching a second worker thread; onDraw clears it once max has been drawn.
     */
    private boolean isStart;
    private int updateInterval;
    private boolean isAccelerate;//是否加速前进--模拟完成和放弃
    private OnProgressFinishListener mListener;
    /**
     * Set by the worker thread when its loop has ended, so finish completes at once instead of
     * relying on isAccelerate.
     */
    private boolean isWaiting;

    public interface OnProgressFinishListener {
        public void onProgressFinished();
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(View.GONE);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressTextColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundProgressTextSize, 15);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_roundProgressTotal, 100);
        mTypedArray.recycle();
    }

    /**
     * Rejects negative values and clamps values above max down to max. postInvalidate lets the
     * worker thread request a redraw without being on the UI thread.
     */
    private void setProgress(int progress) {
        synchronized (this) {
            if (progress < 0) {
                throw new IllegalArgumentException("progress not less than 0");
            }
            if (progress > max) {
                progress = max;
            }
            if (progress <= max) {
                this.progress = progress;
                postInvalidate();
            }
        }
    }

    /**
     * Holds the same lock as the worker's final block, so whichever of the two runs second sees
     * the other's flag, and progress still reaches max.
     */
    public synchronized void finish(OnProgressFinishListener l) {
        this.mListener = l;
        if (isWaiting) {
            setProgress(max);
        } else {
            isAccelerate = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2; //获取圆心的x坐标
        paint.setStrokeWidth(0); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置圆环的颜色
        // Square bounds from (0,0) to (width, width), using the width for both sides, so the
        // circle fills the view's width.
        RectF oval = new RectF(centre - centre, centre - centre, centre + centre, centre
                + centre); // 用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        int currentProgress = progress;
        if (currentProgress >= 0) {
            // Example: progress 25 of max 100 gives 90 degrees. The arc starts at 360 (3 o'clock)
            // and sweeps 270 degrees back to 12 o'clock, filling only the part not yet reached. At
            // max the sweep is 0 and nothing is filled.
            float drawAngle = (float) currentProgress * 360f / (float) max;
            canvas.drawArc(oval, 270f + drawAngle, 360f - drawAngle, true, paint);
            LogUtil.i(TAG, "" + drawAngle);
        }
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // The percentage is truncated: 2 of 3 gives 66%.
        int percent = (int) (((float) progress / (float) max) * 100);
        String text = percent + "%";
        float textWidth = paint.measureText(text); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // Putting the baseline at centre plus half the text size roughly centers the digits
        // vertically.
        canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
        // Completion is signalled from drawing, so the listener runs on the UI thread after the
        // 100% frame.
        if (this.progress == max) {
            // 加载完毕和进度达到指定进度
            setVisibility(View.GONE);
            isStart = false;
            OnProgressFinishListener listener = mListener;
            if (listener != null) {
                listener.onProgressFinished();
            }
        }
    }

    public void setMax(int max) {
        synchronized (this) {
            if (max < 0) {
                throw new IllegalArgumentException("max not less than 0");
            }
            this.max = max;
        }
    }

    /**
     * Ignored while a run is active. interval is the delay in milliseconds between steps in the
     * normal phase.
     */
    public void start(int interval) {
        if (!isStart) {
            isStart = true;
            setVisibility(View.VISIBLE);
            updateInterval = interval;
            isAccelerate = false;
            isWaiting = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Normally stops at max - 1 and waits for finish. Once isAccelerate is set the
                    // bound becomes max, so the loop itself reaches max. Example: max 100 with a
                    // 50 ms interval takes about 5 s to reach 99.
                    for (int i = 0; isAccelerate ? i <= max : i < max; i++) {
                        setProgress(i);
                        try {
                            // Read again on every step, so a finish during the run switches to 5
                            // ms steps mid-loop.
                            Thread.sleep(isAccelerate ? 5 : updateInterval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Set whether or not the loop reached max. A finish() that came as the loop
                    // ended at max - 1 is completed here.
                    synchronized (RoundProgressBar.this) {
                        isWaiting = true;
                        if (isAccelerate && progress < max) {
                            setProgress(max);
                        }
                    }
                }
            }).start();
        }
    }
}
