/*
 * Measures average frames per second since the last reset: each draw adds one frame, each update
 * adds its elapsed seconds, and getFPS divides frames by seconds.
 */
package com.orange.entity.util;

import com.orange.engine.camera.Camera;
import com.orange.engine.handler.IDrawHandler;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.opengl.util.GLState;

/**
 * 帧率计数器
 */
public class FPSCounter implements IUpdateHandler, IDrawHandler {
    protected int mFrames;
    protected float mSecondsElapsed;

    /**
     * 返回当前的FPS
     */
    public float getFPS() {
        // With no elapsed time yet, float division gives NaN or Infinity instead of throwing.
        return this.mFrames / this.mSecondsElapsed;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mSecondsElapsed += pSecondsElapsed;
    }

    @Override
    public void reset() {
        this.mFrames = 0;
        this.mSecondsElapsed = 0;
    }

    @Override
    public void onDraw(GLState pGLState, Camera pCamera) {
        this.mFrames++;
    }
}
