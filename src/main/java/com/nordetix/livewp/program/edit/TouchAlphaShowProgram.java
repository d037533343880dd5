/*
 * Shows a texture whose alpha changes where the user presses: each ACTION_DOWN queues a task that
 * builds an AlphaChangeForTouchProgram from the current AlphaChangeAttr, centered on the touch
 * point. The queued tasks are drained at the start of drawFrame, so the bitmap load and child
 * program creation happen on the drawing thread, and then every kept child is drawn. mRatio
 * remembers the last aspect ratio so that children created later get the same matrix. At most
 * maxSize children are kept, and the oldest is dropped first.
 */
package com.nordetix.livewp.program.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.bean.AlphaChangeAttr;
import com.nordetix.livewp.program.AlphaChangeForTouchProgram;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.RectUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 按住～出现alpha变化的特效
 * 
 */
public class TouchAlphaShowProgram extends TouchProgram {

    private Context mContext = null;
    private ArrayList<AlphaChangeForTouchProgram> alphaChangePrograms = new ArrayList<AlphaChangeForTouchProgram>();
    private AlphaChangeAttr alphaChangeAttr;
    private float mRatio;
    /**
     * Cap on live children; with the value 1, each new press replaces the previous effect.
     */
    private int maxSize = 1;

    /**
     * Filled from touch handling and emptied in drawFrame; both sides lock on the queue itself.
     */
    private Queue<Runnable> addTaskOnDraw = new LinkedList<Runnable>();

    public TouchAlphaShowProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
        this.mContext = context;
    }

    /**
     * A press is ignored until setAttrData has supplied attributes; the attributes are read when
     * the task runs, not when it is queued.
     */
    private void addProgram(final float x, final float y) {
        if (alphaChangeAttr == null) {
            return;
        }

        addTaskOnDraw(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ConfigUtil.loadBitmap(mContext, "", alphaChangeAttr.getTexture(), false);
                AlphaChangeForTouchProgram program = new AlphaChangeForTouchProgram(mContext);
                program.initMatrix(mRatio);
                program.setTexture(bitmap);
                // The size is multiplied by the window scale, and the top-left corner is shifted
                // back by half that size so the quad is centered on the touch. For example, width
                // 100, scale 2 and x 500 give a 200-wide rect starting at 400. With both sizes
                // zero, the child keeps its default vertices.
                if (alphaChangeAttr.getWidth() > 0 || alphaChangeAttr.getHeight() > 0) {
                    float scale = WindowScaleUtil.getScale(mContext);
                    program.updateVertex(RectUtil.getAnywhereRect(mContext, alphaChangeAttr.getWidth() * scale, alphaChangeAttr.getHeight() * scale, (x - alphaChangeAttr.getWidth() * scale / 2),
                            (y - alphaChangeAttr.getHeight() * scale / 2)));
                }
                float maxAlpha = alphaChangeAttr.getMaxAlphaValue();
                float minAlpha = alphaChangeAttr.getMinAlphaValue();
                float increase = alphaChangeAttr.getAlphaIncreate();
                float rate = alphaChangeAttr.getAlphaIncreateRate();
                // A zero attribute counts as unset and leaves the child's own default in place.
                if (maxAlpha != 0) {
                    program.setMaxAlphaValue(maxAlpha);
                }
                if (minAlpha != 0) {
                    program.setMinAlphaValue(minAlpha);
                }
                if (increase != 0) {
                    program.setAlphaIncreate(increase);
                }
                if (rate != 0) {
                    program.setAlphaIncreateRate(rate);
                }

                if (alphaChangePrograms == null) {
                    return;
                }

                synchronized (alphaChangePrograms) {
                    alphaChangePrograms.add(program);
                    // Evicts from the front so the newest program survives; with maxSize 1 the
                    // list never holds more than one.
                    if (alphaChangePrograms.size() > maxSize) {
                        alphaChangePrograms.remove(0);
                    }
                }
            }
        });

    }

    public void addTaskOnDraw(Runnable runnable) {
        synchronized (addTaskOnDraw) {
            addTaskOnDraw.add(runnable);
        }
    }

    @Override
    public float[] getFinalMatrix() {
        // Returns a zero-length array rather than a 16-element matrix.
        return new float[0];
    }

    @Override
    public RectF getSourceRect() {
        return null;
    }

    @Override
    public boolean isOnTouch(MotionEvent event) {
        // Reports no hit for any event.
        return false;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Only a press starts an effect; moves and releases are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            addProgram(event.getX(), event.getY());
        }
    }

    public void setAttrData(AlphaChangeAttr alphaChangeAttr) {
        this.alphaChangeAttr = alphaChangeAttr;
    }

    @Override
    public void initMatrix(float ratio) {
        // Stored before the loop so that children created afterwards by queued tasks also use this
        // ratio.
        mRatio = ratio;
        if (alphaChangePrograms == null) {
            return;
        }

        for (int i = 0; i < alphaChangePrograms.size(); i++) {
            alphaChangePrograms.get(i).initMatrix(ratio);
        }
    }

    @Override
    public void drawFrame() {
        if (alphaChangePrograms == null) {
            return;
        }
        // Runs every pending task before drawing, so an effect queued since the last frame appears
        // in this one.
        synchronized (addTaskOnDraw) {
            while (addTaskOnDraw.size() > 0) {
                addTaskOnDraw.poll().run();
            }
        }
        
        for (int i = 0; i < alphaChangePrograms.size(); i++) {
            alphaChangePrograms.get(i).drawFrame();
        }
    }
}
