/*
 * Keeps three static matrices shared by every caller: setProjectOrtho fills the projection,
 * setCamera the view, and setInitStack resets the current model matrix to identity.
 */
package com.nordetix.livewp.utils.op;

import android.opengl.Matrix;

/**
 * The renderer's shared projection, camera and model matrices.
 */
public class MatrixState {
    private static float[] mProjMatrix = new float[16];
    private static float[] mVMatrix = new float[16];
    private static float[] currMatrix = new float[16];

    public static void setInitStack() {
        Matrix.setIdentityM(currMatrix, 0);
    }

    /**
     * Each call replaces the whole previous projection in the same array.
     */
    public static void setProjectOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(mProjMatrix, 0, left, right, bottom, top, near, far);
    }

    public static void setCamera(float cx, float cy, float cz, float tx, float ty, float tz, float upx, float upy, float upz) {
        Matrix.setLookAtM(mVMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);
    }
}
