/*
 * Wraps an android.graphics.Matrix for 2D outline tracking. Every transform is post-concatenated,
 * so each call applies after all earlier ones, and mapPoints and mapRect map through the running
 * total.
 */
package com.nordetix.livewp.data;

import android.graphics.Matrix;
import android.graphics.RectF;

public class GraphicsMatrix {
    private Matrix mGraphicsMatrix = new Matrix();


    public GraphicsMatrix() {
    }

    /**
     * Adds a translation, the same as translate; it doesn't reset what the matrix already holds.
     */
    public void initMatrix(float dx,float dy){
        mGraphicsMatrix.postTranslate(dx,dy);
    }

    public void mapPoints(float[] dst, float[] src){
        mGraphicsMatrix.mapPoints(dst,src);
    }
    public void mapRect(RectF dst,RectF src){
        mGraphicsMatrix.mapRect(dst,src);
    }

    public void rotate(float degrees, float px, float py){
        mGraphicsMatrix.postRotate(degrees,px,py);
    }

    public void scale(float sx, float sy, float px, float py){
        mGraphicsMatrix.postScale(sx, sy, px, py);
    }


    public void translate(float dx, float dy){
        mGraphicsMatrix.postTranslate(dx, dy);
    }
}
