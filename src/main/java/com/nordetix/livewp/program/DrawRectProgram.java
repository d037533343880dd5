/*
 * Draws a rectangle outline with GL_LINE_LOOP and keeps the same rectangle in screen space so that
 * touches can be tested against it. The outline starts as the GL square from -0.4 to 0.4, and
 * updateVertex moves it to a screen-space rect. The MVP matrix comes only from setMatrix, because
 * initMatrix does nothing here.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class DrawRectProgram extends BaseProgram {
    static float[] mMMatrix = new float[16];
    private int uTextureLocation = -1;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mColorBuffer;

    int vCount = 0;
    int muMVPMatrixHandle;

    int maPositionHandle;
    int maTexHandle;
    int textureId;
    // 方向
    private int mOrientation = 0;

    // 剪切图片用到的
    RectF mCropRectF = new RectF(0, 0, 1, 1);
    /**
     * Screen-space copy of the drawn outline. initVertex and updateVertex each set it together
     * with the vertex buffer, so checkRect follows what is drawn.
     */
    private RectF mWindowRect;
    private float[] uMVPMatrixs = new float[16];
    public DrawRectProgram(Context baseContext) {
        super(baseContext, R.raw.vertex_shader_normal, R.raw.fragment_shader_normal);
        initVertex();
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aColor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    private void initVertex() {
        vCount = 4;

        // In GL's y-up space the top edge is 0.4 and the bottom edge is -0.4. The next line
        // converts the same corners back to screen space with toScreenX/toScreenY.
        float[] imageVertices = TextureRotationUtil.getRectCoordinate(new RectF(-0.4f, 0.4f, 0.4f, -0.4f));
        mWindowRect = new RectF(CoordinateConvert.toScreenX(-0.4f), CoordinateConvert.toScreenY(0.4f), CoordinateConvert.toScreenX(0.4f), CoordinateConvert.toScreenY(-0.4f));
        ByteBuffer texPosByteBuffer = ByteBuffer
                .allocateDirect(imageVertices.length * 4);
        texPosByteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = texPosByteBuffer.asFloatBuffer();
        mVertexBuffer.put(imageVertices);
        mVertexBuffer.position(0);

        // One RGBA color per vertex: 4 vertices times 4 floats is 16 floats, or 64 bytes. Every
        // vertex is white with alpha 0.
        ByteBuffer alphabuff = ByteBuffer.allocateDirect(16*4);
        alphabuff.order(ByteOrder.nativeOrder());
        mColorBuffer = alphabuff.asFloatBuffer();
        float   colors[] = {
                1, 1, 1, 0,
                1, 1, 1, 0,
                1, 1, 1, 0,
                1, 1, 1, 0
        };
        mColorBuffer.put(colors);
        mColorBuffer.position(0);
    }
    /**
     * Touch x/y are view pixels, so mWindowRect is the drawn rect in the same space.
     */
    public boolean checkRect(MotionEvent evt){
        return mWindowRect.contains(evt.getX(),evt.getY());
    }

    public void draw() {
        // LINE_LOOP joins the last vertex back to the first, which closes the outline.
        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, vCount);
    }

    @Override
    public void drawFrame() {
        // The blend mode is fixed here and cannot be changed; the source is taken at full weight.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        useProgram();
        setUniforms();
        setAttrib();
        draw();
    }

    public float[] getMatrix() {
        return uMVPMatrixs;
    }

    @Override
    public void initMatrix(float ratio) {

    }

    public void setAttrib() {
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, mVertexBuffer);

        // aColor reads four floats per vertex, so the stride is 16 bytes.
        GLES20.glVertexAttribPointer(maTexHandle, 4, GLES20.GL_FLOAT, false,
                4 * 4, mColorBuffer);

        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexHandle);
        // GL clamps this width to the range the device supports.
        GLES20.glLineWidth(10);

    }


    public void setMatrix(float[] uMatrix) {
        uMVPMatrixs = uMatrix;
    }


    public void setUniforms() {
        // Uploads whatever array setMatrix last stored, or the array created at construction if
        // setMatrix was never called.
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false,
                getMatrix(), 0);

    }

    public void updateVertex(RectF rectF) {
        // rectF is in screen space. It is converted to GL for drawing and copied unchanged for hit
        // testing, so later changes to the caller's rect do not move the hit area.
        float[] imageVertices = TextureRotationUtil.getRectCoordinate(new RectF(CoordinateConvert.toGLX(rectF.left),CoordinateConvert.toGLY(rectF.top),CoordinateConvert.toGLX(rectF.right),CoordinateConvert.toGLY(rectF.bottom)));
        mWindowRect = new RectF(rectF);


        ByteBuffer texPosByteBuffer = ByteBuffer
                .allocateDirect(imageVertices.length * 4);
        texPosByteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = texPosByteBuffer.asFloatBuffer();
        mVertexBuffer.put(imageVertices);
        mVertexBuffer.position(0);

    }
}
