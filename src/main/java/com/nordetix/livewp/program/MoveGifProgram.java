/*
 * Draws one quad that cycles through a set of frame textures and lets the user move, scale and
 * rotate it by touch. getTextureId picks the current frame and advances the frame index once more
 * than gifFrameTime milliseconds have passed, wrapping to the first frame. On ACTION_DOWN the
 * touch is tested against a square box around two corners of the drawn quad; that result decides
 * whether later ACTION_MOVE events scale and rotate or translate, all through the shared
 * MatrixData. updateVertex sets the quad from a window rect and seeds MatrixData with it, and
 * drawFrame adds the translations from the PicMoveData set by setDrawData inside a push/pop pair.
 * initMatrix sets the orthographic projection and camera before drawing.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.program.edit.TouchProgram;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MoveGifProgram extends TouchProgram {

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mtexBuffer;

    private int uTextureLocation = -1;

    int vCount = 0;

    private int mOrientation = 0;

    RectF mCropRectF = new RectF(0, 0, 1, 1);
    static float[] mMMatrix = new float[16];

    private float[] uMVPMatrixs = new float[16];

    private Context mContext;

    int muMVPMatrixHandle;

    int maPositionHandle;

    int maTexHandle;

    private MatrixData matrixData;

    // 纹理
    int textureId = -1;

    /**
     * One GL texture name per frame; a frame whose bitmap failed to load keeps the array default
     * of 0.
     */
    private int[] gifTextures;

    // 当前是第几份纹理
    int lastCurrent = 0;

    // 开始时间
    long lastTime = 0;

    // 两帧时间间隔(ms)
    private float gifFrameTime = 300;

    /**
     * Side length, in screen pixels, of the square hit box centred on the touch point.
     */
    private int controlBmpWidth = 150;

    private int controlBmpHeight = 150;

    private PicMoveData gifMoveData = null;

    private RectF mWindowRect;

    /**
     * Set on ACTION_DOWN and read on each ACTION_MOVE until the next down.
     */
    boolean isOnControl;

    public MoveGifProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);

        mContext = context;
        initVertex();
        matrixData = new MatrixData();

        // 物体对象
        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    /**
     * Default quad of plus and minus 0.3 in both axes; updateVertex later replaces the vertex
     * buffer.
     */
    private void initVertex() {
        vCount = 4;
        float WHRatio = 0.3f;
        // 顶点坐标数据
        float vertices[] = new float[] {
                -1 * WHRatio,
                -1 * WHRatio, 1 * WHRatio, -1 * WHRatio, -1 * WHRatio, 1 * WHRatio,
                1 * WHRatio, 1 * WHRatio
        };

        // 创建顶点坐标数据缓冲
        // vertices.length*4 是因为一个 float 四个字节
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());// 设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();// 转换为Float型缓冲
        mVertexBuffer.put(vertices);// 向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);// 设置缓冲区起始位置

        // 初始化纹理坐标数据
        float[] texCoor = TextureRotationUtil.getImageCoordinateRotation(mOrientation, mCropRectF);

        // 创建纹理坐标数据缓冲
        // texCoor.length*4 是因为一个 float 四个字节
        ByteBuffer cbb = ByteBuffer.allocateDirect(texCoor.length * 4);
        cbb.order(ByteOrder.nativeOrder());// 设置字节顺序
        mtexBuffer = cbb.asFloatBuffer();// 转换为Float型缓冲
        mtexBuffer.put(texCoor);
        mtexBuffer.position(0);
    }

    /**
     * Builds a 150x150 box around the touch using integer halves (x = 200 gives 125..275) and
     * checks whether the points at indices 0–1 or 4–5 of dstPs, converted to screen coordinates,
     * fall inside it. Rect.contains includes the left and top edges but not the right and bottom
     * ones.
     */
    private boolean isOnControl(float[] dstPs, int x, int y) {
        Rect rc = new Rect(x - controlBmpWidth / 2, y - controlBmpHeight / 2, x + controlBmpWidth
                / 2, y + controlBmpHeight / 2);
        float leftTopX = CoordinateConvert.toScreenX(dstPs[0]);
        float leftTopY = CoordinateConvert.toScreenY(dstPs[1]);
        float rightBottomX = CoordinateConvert.toScreenX(dstPs[4]);
        float rightBottomY = CoordinateConvert.toScreenY(dstPs[5]);
        return rc.contains((int) rightBottomX, (int) rightBottomY)
                || rc.contains((int) leftTopX, (int) leftTopY);
    }

    public void draw() {
        // 执行绘图
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }

    @Override
    public void drawFrame() {
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Nothing is drawn until setDrawData has supplied data.
        if (gifMoveData != null) {
            pushMatrix();

            setTranslate(gifMoveData.getMoveHorizontal(), gifMoveData.getMoveVertical(), 0);

            // Unlike the move/translate pair, the z component is fixed at 0 here.
            setTranslate(gifMoveData.getTranslateX(), gifMoveData.getTranslateY(), 0);

            useProgram();
            // getTextureId is read once per frame here, so frame advancing follows the draw rate
            // and the advance happens after the current frame is chosen.
            setUniforms(getTextureId());
            setAttrib();
            draw();
            popMatrix();
        }
    }

    public Region getDrawRegion() {
        return matrixData.getDrawRegion();
    }

    @Override
    public float[] getFinalMatrix() {
        return matrixData.getFinalMatrix();
    }

    @Override
    public RectF getSourceRect() {
        return mWindowRect;
    }

    /**
     * With 3 frames and gifFrameTime 300: a call at 1000 ms (lastTime 0) returns frame 0 and moves
     * to index 1; at 1200 it returns frame 1 unchanged; at 1301 it returns frame 1 and moves to 2;
     * after frame 2 the index reaches 3 and wraps to 0. With no textures, the result is -1.
     */
    public int getTextureId() {

        if (gifTextures != null && gifTextures.length > 0) {
            long startTime = System.currentTimeMillis();
            if (lastCurrent >= gifTextures.length)
                lastCurrent = 0;
            textureId = gifTextures[lastCurrent];

            if (startTime - lastTime > gifFrameTime) {
                lastCurrent++;
                lastTime = startTime;
            }
        } else {
            textureId = -1;
        }
        return textureId;
    }

    @Override
    public void initMatrix(float factory) {
        // Orthographic projection with z from 1 to 10; the camera at z = 3 puts the z = 0 plane
        // inside that range.
        matrixData.setProjectOrtho(-factory, factory, -1, 1, 1, 10);
        matrixData.setCamera(0, 0, 3, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    }

    @Override
    public boolean isOnTouch(MotionEvent event) {
        // Raw event coordinates are truncated to int and tested against the region MatrixData
        // reports.
        Region region = getDrawRegion();
        boolean isOn = region.contains((int) event.getX(), (int) event.getY());

        return isOn;
    }

    /**
     * Previous frame textures are deleted first, then one texture is created per path in order;
     * needs a current GL context.
     */
    public void loadGifTexture(Context ct, String gifname, String[] path, boolean fromSD) {
        if (gifTextures != null)
            GLES20.glDeleteTextures(gifTextures.length, gifTextures, 0);
        gifTextures = new int[path.length];
        Bitmap bitmap = null;
        for (int i = 0; i < path.length; i++) {
            bitmap = ConfigUtil.loadBitmap(ct, gifname, path[i], fromSD);
            if (bitmap != null)
                gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
        }
    }

    /**
     * Same as the other loader, but the frames are decoded from resource ids through the stored
     * context.
     */
    public void loadGifTexture(int[] path) {
        if (gifTextures != null)
            GLES20.glDeleteTextures(gifTextures.length, gifTextures, 0);
        gifTextures = new int[path.length];
        Bitmap bitmap = null;
        for (int i = 0; i < path.length; i++) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), path[i]);
            if (bitmap != null) {
                bitmap.getWidth();
                bitmap.getHeight();
                gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
            }
        }
    }

    /**
     * The hit test uses the quad's points before MatrixData records the new down event.
     */
    public void onDown(MotionEvent event) {
        isOnControl = isOnControl(matrixData.getDstPs(), (int) event.getX(), (int) event.getY());
        matrixData.onDownEnent(event);
    }

    public void onMove(MotionEvent event) {
        matrixData.translate(event);
    }

    public void onRotate(MotionEvent event) {
        matrixData.rotate(event);
    }

    public void onScale(MotionEvent event) {
        matrixData.scale(event);
    }

    /**
     * getAction carries pointer index bits on multi-pointer events, so only plain ACTION_MOVE and
     * ACTION_DOWN reach these cases; all other actions are ignored.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isOnControl) {
                    // Scale is applied before rotation on each move event.
                    onScale(event);
                    onRotate(event);
                } else {
                    onMove(event);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;
        }
    }

    public void popMatrix() {
        matrixData.popMatrix();
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    public void setAttrib() {

        // Each vertex is two floats, so the stride is 8 bytes for both arrays.
        GLES20.glVertexAttribPointer(
                maPositionHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                mVertexBuffer);
        GLES20.glVertexAttribPointer(
                maTexHandle,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                mtexBuffer);

        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexHandle);
    }

    /**
     * Keeps the reference, so later changes to the data's fields show up on the next frame.
     */
    public void setDrawData(PicMoveData data) {
        gifMoveData = data;
    }

    /**
     * Interval in milliseconds between frame advances.
     */
    public void setGifFrameTime(float time) {
        gifFrameTime = time;
    }

    public void setRotation(float angle) {
        matrixData.rotate(angle, 0, 0, 1.0f);
    }

    public void setTranslate(float x, float y, float z) {
        matrixData.translate(x, y, z);
    }

    public void setUniforms(int texture_id) {
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getFinalMatrix(), 0);

        //通知 openGl es 使用哪个纹理单元（这里是哪个）
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);// 激活纹理0

        // 通知 openGl es resource 是使用的哪个纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id);

        /*
         * 当你result 进行采样的时候，gpu 不知道需要采集的纹理单元是哪个，
         * 所以我们需要告诉gpu 需要采集的纹理单元是哪个
         */
        // 将此纹理单元 resource 0 与着色器中的 通知gpu 纹理单元位置 uTextureLocation 联系起来
        GLES20.glUniform1i(uTextureLocation, 0);

    }

    /**
     * Stores the rect for getSourceRect, then builds a fresh direct vertex buffer each call from
     * the GL-space rect, so its length follows the helper's output. Finally MatrixData is seeded
     * with the same window rect used for touch handling.
     */
    public void updateVertex(RectF windowRect) {
        mWindowRect = windowRect;
        RectF rectf = new RectF(
                CoordinateConvert.toGLX(windowRect.left),
                CoordinateConvert.toGLY(windowRect.top),
                CoordinateConvert.toGLX(windowRect.right),
                CoordinateConvert.toGLY(windowRect.bottom));
        float[] textureVer = TextureRotationUtil.getImageCoordinateRotation(mOrientation, rectf);
        // 顶点坐标数据缓冲
        // textureVer.length*4 是因为一个 float 四个字节
        ByteBuffer vbb = ByteBuffer.allocateDirect(textureVer.length * 4);
        vbb.order(ByteOrder.nativeOrder());// 设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();// 转换为Float型缓冲
        mVertexBuffer.put(textureVer);// 向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);

        matrixData.initRect(windowRect);
    }

    private float[] getLocation(float left, float bottom, float right, float top) {
        return new float[] {
                left, top, right, top, left, bottom, right, bottom
        };
    }

    public void onUp(MotionEvent event) {
    }

}
