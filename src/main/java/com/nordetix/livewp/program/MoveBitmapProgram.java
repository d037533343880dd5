/*
 * Draws each PicMoveData in a list supplied by the caller as a textured quad, all in one
 * drawFrame. For each item it switches to the item's texture and rewrites the shared vertex buffer
 * from the item's rect. It then applies translations and a z-axis rotation between pushMatrix and
 * popMatrix on matrixData before drawing. initMatrix must set the projection and camera first.
 * setDrawList replaces the list by reference.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class MoveBitmapProgram extends EffectProgram {


    static float[] mMMatrix = new float[16];
    private int uTextureLocation = -1;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mtexBuffer;
    /**
     * Held by reference, so changes to the caller's list after setDrawList show on the next frame;
     * a null list draws nothing.
     */
    private ArrayList<PicMoveData> moveDataList;
    private MatrixData matrixData;
    int vCount = 0;
    int muMVPMatrixHandle;

    int maPositionHandle;
    int maTexHandle;
    int textureId;
    // 方向
    private int mOrientation = 0;

    // 剪切图片用到的
    RectF mCropRectF = new RectF(0, 0, 1, 1);

    private float[] uMVPMatrixs = new float[16];

    public MoveBitmapProgram(Context baseContext) {
        super(baseContext, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
        initVertex();
        moveDataList = new ArrayList<PicMoveData>();
        matrixData = new MatrixData();
        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");

    }

    /**
     * Unlike DrawBitmapProgram, x spans -1 to 1 with no ratio. The buffer is sized once, to 8
     * floats, and updateVertex later overwrites it in place.
     */
    private void initVertex() {
        vCount = 4;

        float []vertices = new float[] {
                -1,-1,
                1,-1,
                -1,1,
                1,1
        };
        ByteBuffer vertexPosByteBuffer = ByteBuffer
                .allocateDirect(vertices.length *4);
        vertexPosByteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = vertexPosByteBuffer.asFloatBuffer();
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);

        float[] imageVertices = TextureRotationUtil.getImageCoordinateRotation(mOrientation, mCropRectF);
        ByteBuffer texPosByteBuffer = ByteBuffer
                .allocateDirect(imageVertices.length * 4);
        texPosByteBuffer.order(ByteOrder.nativeOrder());
        mtexBuffer = texPosByteBuffer.asFloatBuffer();
        mtexBuffer.put(imageVertices);
        mtexBuffer.position(0);
    }

    public void draw() {
       GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }

    @Override
    public void drawFrame() {
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // With a null or empty list, only the blend function is set and nothing is drawn.
        if(moveDataList != null){
            for(int i = 0; i < moveDataList.size(); i ++){
                PicMoveData picMoveData = moveDataList.get(i);
                setTextureId(picMoveData.getTextureId());
                // The item's rect overwrites the shared buffer, so at draw time the vertices
                // belong to the current item only.
                updateVertex(picMoveData.getRect());
                // One item's transforms stay between this push and the matching pop, so the next
                // item starts from the matrix saved before this one.
                pushMatrix();
                // The first translation moves by the horizontal and vertical move offsets; the
                // second adds an extra x shift from getTranslateX. z stays 0 in both.
                setTranslate(picMoveData.getMoveHorizontal(), picMoveData.getMoveVertical(), 0);
                setTranslate(picMoveData.getTranslateX(), 0, 0);
                setRotation(picMoveData.getRotateAngle(picMoveData.getRotateType()));
                // useProgram runs for each item, before setUniforms, because uniforms apply to the
                // program currently in use.
                useProgram();
                setUniforms(getTexture());
                setAttrib();

                draw();
                popMatrix();

            }

        }

    }

    public  float[] getFinalMatrix(){
        return  matrixData.getFinalMatrix();
    }
    public float[] getMatrix() {
        return uMVPMatrixs;
    }

    public int getTexture() {
        return textureId;
    }

    @Override
    public void initMatrix(float ratio) {
        //初始化变换矩阵
        matrixData.setProjectOrtho(-ratio,ratio,-1,1,1, 10);

        matrixData.setCamera(0, 0,3f, 0f, 0f, 0f, 0f, 1f, 0.0f);

    }


    public void popMatrix(){
        matrixData.popMatrix();
    }

    public void pushMatrix(){
        matrixData.pushMatrix();
    }



    public void setAttrib() {
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, mVertexBuffer);
        GLES20.glVertexAttribPointer(maTexHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, mtexBuffer);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexHandle);
    }
    public void setDrawList(ArrayList<PicMoveData> drawList){

        this.moveDataList = drawList;
    }
    public void setMatrix(float[] uMatrix) {
        uMVPMatrixs = uMatrix;
    }
    public void setRotation(float angle){
        // The axis (0,0,1) turns the quad within the screen plane.
        matrixData.rotate(angle, 0, 0,1);
    }

    public void setTexture(Bitmap bitmap) {
        textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void setTextureId(int textureId){
        this.textureId = textureId;
    }
    public void setTranslate(float x,float y,float z){
        matrixData.translate(x, y,  z);
    }


    /**
     * Uploads matrixData's final matrix as it is at call time, so drawFrame calls this after the
     * item's translations and rotation.
     */
    public void setUniforms(int textureId) {
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false,
                getFinalMatrix(), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureLocation, 0);
    }



    /**
     * Writes into the existing buffer instead of allocating a new one. The array must fit the 8
     * floats allocated in initVertex, or put throws BufferOverflowException. position(0) before
     * put starts the write at the first vertex, and position(0) after rewinds the buffer for GL.
     */
    public void updateVertex(RectF rectF){
        float[] imageVertices = TextureRotationUtil.getImageCoordinateRotation(
                0, new RectF(CoordinateConvert.toGLX(rectF.left),CoordinateConvert.toGLY(rectF.top),CoordinateConvert.toGLX(rectF.right),CoordinateConvert.toGLY(rectF.bottom)));

        mVertexBuffer.position(0);
        mVertexBuffer.put(imageVertices);
        mVertexBuffer.position(0);
    }

    @Override
    public void writeJsonString(String gifDir, String outName) {

    }

    @Override
    public void writeTexture(Context context, String gifTempDir) {

    }
}
