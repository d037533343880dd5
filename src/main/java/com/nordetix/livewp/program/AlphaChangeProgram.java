package com.nordetix.livewp.program;

import android.content.Context;
import android.opengl.GLES20;

import com.nordetix.lightninglivewpnew.R;

/**
 * Program type 7: an image that keeps fading in and out. Each frame its alpha goes up by
 * alphaIncreate to maxAlphaValue, then down by alphaIncreate * alphaIncreateRate to
 * minAlphaValue, and so on. It fills the screen unless updateVertex places it.
 */
public class AlphaChangeProgram extends DrawBitmapProgram {
    private final int alphaValueHandle;

    private float alphaValue = 0;
    private boolean rising = true;
    private float maxAlphaValue = 1;
    private float minAlphaValue = 0;
    private float alphaIncreate = 0.01f;
    private float alphaIncreateRate = 1;

    public AlphaChangeProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_alphachange);
        alphaValueHandle = GLES20.glGetUniformLocation(program, "alphaValue");
    }

    public void setMaxAlphaValue(float maxAlphaValue) {
        this.maxAlphaValue = maxAlphaValue;
    }

    public void setMinAlphaValue(float minAlphaValue) {
        this.minAlphaValue = minAlphaValue;
    }

    public void setAlphaIncreate(float alphaIncreate) {
        this.alphaIncreate = alphaIncreate;
    }

    public void setAlphaIncreateRate(float alphaIncreateRate) {
        this.alphaIncreateRate = alphaIncreateRate;
    }

    /**
     * One frame's alpha step; true when the alpha has come back down to its minimum.
     */
    protected boolean changeAlpha() {
        if (rising) {
            alphaValue = Math.min(maxAlphaValue, alphaValue + alphaIncreate);
            rising = alphaValue < maxAlphaValue;
            return false;
        }
        alphaValue = Math.max(minAlphaValue, alphaValue - alphaIncreate * alphaIncreateRate);
        rising = alphaValue <= minAlphaValue;
        return rising;
    }

    @Override
    public void drawFrame() {
        changeAlpha();
        GLES20.glBlendFunc(sfactor, dfactor);
        useProgram();
        setUniforms(getTexture());
        GLES20.glUniform1f(alphaValueHandle, alphaValue);
        setAttrib();
        draw();
    }
}
