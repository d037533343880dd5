/*
 * Base for GL programs that respond to touch. Subclasses must handle events, report hits, and
 * supply a source rect and a final matrix. The control hit test and the point array have defaults
 * that report no control and no points.
 */
package com.nordetix.livewp.program.edit;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordetix.livewp.program.BaseProgram;

/**
 * 添加可触摸的图片控制程序
 * 
 */
public abstract class TouchProgram extends BaseProgram {

    public static final int CTR_NONE = 0;
    public static final int CTR_DELETE = 1;
    public static final int CTR_SCALE = 2;

    protected TouchProgram(Context context, int vertexShaderResId, int fragmentShaderResId) {
        super(context, vertexShaderResId, fragmentShaderResId);
    }

    /**
     * Default hit test for control handles: returns CTR_NONE for any x and y.
     */
    public int isOnControl(int x, int y) {
        return CTR_NONE;
    }

    public float[] getWinDstDstPs() {
        return null;
    }

    abstract public void onTouchEvent(MotionEvent event);

    public abstract boolean isOnTouch(MotionEvent event);

    public abstract RectF getSourceRect();

    public abstract float[] getFinalMatrix();

    @Override
    public abstract void initMatrix(float ratio);
}
