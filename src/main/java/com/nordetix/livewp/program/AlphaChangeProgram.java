package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Program type 7: an image that keeps fading in and out. Each frame its alpha goes up by
 * alphaIncreate to maxAlphaValue, then down by alphaIncreate * alphaIncreateRate to
 * minAlphaValue, and so on. It fills the screen unless updateVertex places it.
 */
public class AlphaChangeProgram extends EffectProgram {
    private final MatrixData matrixData = new MatrixData();
    private FloatBuffer vertexBuffer;
    private final FloatBuffer texBuffer;
    private final int uMVPMatrixHandle;
    private final int uTextureHandle;
    private final int alphaValueHandle;
    private final int aPositionHandle;
    private final int aTexCoorHandle;
    private int textureId;

    private float alphaValue = 0;
    private boolean rising = true;
    private float maxAlphaValue = 1;
    private float minAlphaValue = 0;
    private float alphaIncreate = 0.01f;
    private float alphaIncreateRate = 1;

    public AlphaChangeProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_alphachange);
        float ratio = CoordinateConvert.getRatio();
        vertexBuffer = toBuffer(new float[]{-ratio, -1, ratio, -1, -ratio, 1, ratio, 1});
        texBuffer = toBuffer(TextureRotationUtil.getImageCoordinateRotation(0, new RectF(0, 0, 1, 1)));
        uMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        uTextureHandle = GLES20.glGetUniformLocation(program, "sTexture");
        alphaValueHandle = GLES20.glGetUniformLocation(program, "alphaValue");
        aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        aTexCoorHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    public void setTexture(Bitmap bitmap) {
        textureId = OpenGLUtils.loadTexture(bitmap, -1);
    }

    /**
     * Places the image on rect, given in screen pixels.
     */
    public void updateVertex(RectF rect) {
        vertexBuffer = toBuffer(TextureRotationUtil.getImageCoordinateRotation(0, new RectF(CoordinateConvert.toGLX(rect.left),
                CoordinateConvert.toGLY(rect.top), CoordinateConvert.toGLX(rect.right), CoordinateConvert.toGLY(rect.bottom))));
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
    public void initMatrix(float ratio) {
        matrixData.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10);
        matrixData.setCamera(0, 0, 3f, 0f, 0f, 0f, 0f, 1f, 0.0f);
    }

    @Override
    public void drawFrame() {
        changeAlpha();
        GLES20.glBlendFunc(sfactor, dfactor);
        useProgram();
        GLES20.glUniformMatrix4fv(uMVPMatrixHandle, 1, false, matrixData.getFinalMatrix(), 0);
        GLES20.glUniform1f(alphaValueHandle, alphaValue);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureHandle, 0);
        GLES20.glVertexAttribPointer(aPositionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);
        GLES20.glVertexAttribPointer(aTexCoorHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, texBuffer);
        GLES20.glEnableVertexAttribArray(aPositionHandle);
        GLES20.glEnableVertexAttribArray(aTexCoorHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public int getProgramType() {
        return 7;
    }
}
