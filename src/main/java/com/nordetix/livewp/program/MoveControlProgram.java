/*
 * Spawns and draws a stream of moving textured quads. drawFrame turns the nanoseconds since
 * construction into seconds and passes them to putDrawData, which asks the data array for a new
 * MoveControlData at most once per onetimes interval and appends it to the list. Each list item is
 * then drawn in turn: its texture is selected, the shared quad is rebuilt from its rect, and its
 * translations and rotation are applied inside a push/pop pair on the shared MatrixData. After the
 * loop, the oldest item is dropped once the list is longer than maxSize. initMatrix must set
 * projection and camera before the first frame, and every GL call needs a current context.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.MoveControlData;
import com.nordetix.livewp.data.MoveControlDataArray;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class MoveControlProgram extends EffectProgram {
	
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

    // 纹理
    int textureId;

    private MatrixData matrixData;

    private ArrayList<MoveControlData> moveDataList = new ArrayList<>();

    private MoveControlDataArray moveControlDataArray;

    /**
     * Elapsed seconds at the last spawn check, compared with onetimes in putDrawData.
     */
    private float lastTime = 0;

    /**
     * Minimum gap, in seconds, between two spawned items.
     */
    private float onetimes = 1.5f;

    /**
     * Largest list length kept after a frame; drawFrame trims one item per frame above this.
     */
    private int maxSize = 10;

    // 第一次初始化时间
    private long firstStartTime;

    /**
     * Uniform and attribute handles are read after super has built the program, so this must run
     * on a thread with a current GL context; firstStartTime set here makes elapsed time start at
     * construction.
     */
    public MoveControlProgram(Context context) {
        super(context, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);

        mContext = context;
        matrixData = new MatrixData();
        firstStartTime = System.nanoTime();
        initVertex();
        // 物体对象
        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    /**
     * Builds a quad spanning -1..1 in both axes, in triangle-strip order (bottom-left,
     * bottom-right, top-left, top-right). Direct, native-order buffers are what
     * glVertexAttribPointer reads from.
     */
    private void initVertex() {
        vCount = 4;
        float WHRatio = 1.0f;
        // 顶点坐标数据
        float vertices[] = new float[] {
                -1 * WHRatio,
                -1f, 1 * WHRatio, -1f, -1 * WHRatio, 1f, 1 * WHRatio, 1f
        };
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);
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

    public void draw() {
        // 执行绘图
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
    }

    @Override
    public void drawFrame() {

        // Blending for premultiplied-alpha sources: source added as is, destination scaled by one
        // minus source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        long nowTime = System.nanoTime();
        // For example 3,000,000,000 ns elapsed gives 3.0 seconds.
        float moveTime = (nowTime - firstStartTime) / 1000000000.0f;
        putDrawData(moveTime);
        if (moveDataList != null) {
            for (int i = 0; i < moveDataList.size(); i++) {
                MoveControlData data = moveDataList.get(i);
                if (data == null) {
                    return;
                }
                setTextureId(data.getTextureId());
                updateVertex(data.getRect());
                // Pushing isolates each item's transforms so they do not pile onto the next item;
                // popMatrix below restores the saved state.
                pushMatrix();
                setTranslate(data.getMoveHorizontal(), data.getMoveVertical(), 0);
                setTranslate(data.getTranslateX(), data.getTranslateY(), data.getTranslateZ());
                matrixData.rotate(data.getRotateAngle(data.getRotateType()), data.getAxisX(),
                        data.getAxisY(), data.getAxisZ());

                useProgram();
                setUniforms(getTexture());
                setAttrib();
                draw();
                popMatrix();
            }

            // At most one item is removed per frame; with maxSize 10, the 11th spawned item is
            // drawn once, and then the oldest is dropped, leaving 10.
            if (moveDataList != null && moveDataList.size() > maxSize)
                moveDataList.remove(0);
        }

    }

    public float[] getFinalMatrix() {

        return matrixData.getFinalMatrix();
    }

    public float[] getMatrix() {
        return uMVPMatrixs;
    }

    public int getRandon() {
        return baseRandom.nextInt(2);
    }

    public int getTexture() {
        return textureId;
    }

    @Override
    public void initMatrix(float factory) {

        // Perspective frustum with left/right at plus and minus factory, bottom/top at plus and
        // minus 1, near 1 and far 100.
        matrixData.setProjectFrustum(-factory, factory, -1, 1, 1, 100);
        matrixData.setCamera(0, 0, 0.1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

    }

    public void popMatrix() {
        matrixData.popMatrix();
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    /**
     * With lastTime 0 and onetimes 1.5, time 1.6 spawns an item and sets lastTime to 1.6, so the
     * next spawn waits for time above 3.1. lastTime advances even when no data array is set.
     */
    public void putDrawData(float time) {
        if (time - lastTime > onetimes) {
            if (moveControlDataArray != null) {
                MoveControlData data = moveControlDataArray.createMoveControlData(mContext, time);
                moveDataList.add(data);
            }
            this.lastTime = time;
        }
    }

    public void removeDrawData(PicMoveData data) {
        moveDataList.remove(data);
    }

    /**
     * Each vertex is two floats, so the stride is 2 * 4 = 8 bytes for both position and texture
     * coordinates.
     */
    public void setAttrib() {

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

    public void setDataArray(MoveControlDataArray moveControlDataArray) {

        this.moveControlDataArray = moveControlDataArray;
    }

    /**
     * Replaces the list reference, so the caller and drawFrame share one list and see each other's
     * additions and removals.
     */
    public void setDrawList(ArrayList<MoveControlData> drawMoveList) {

        moveDataList = drawMoveList;
    }

    public void setMatrix(float[] matrix) {
        uMVPMatrixs = matrix;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setRotation(float angle) {
        matrixData.rotate(angle, 0, 0, 1.0f);
    }

    /**
     * Uploads the bitmap as a new GL texture; needs a current GL context.
     */
    public void setTexture(Bitmap bitmap) {
        textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void setTextureId(int textureid) {

        textureId = textureid;
    }

    public void setTranslate(float x, float y, float z) {
        matrixData.translate(x, y, z);
    }

    /**
     * Texture unit 0 is activated, the texture bound to it, and the sampler uniform set to 0 so
     * the shader reads that unit.
     */
    public void setUniforms(int texture_id) {
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false, getFinalMatrix(), 0);

        // glActiveTexture 用于选择哪个纹理单元被后续的纹理状态改变所影响
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);// 激活纹理0

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id);
        GLES20.glUniform1i(uTextureLocation, 0);

    }
 
    /**
     * 顶点坐标修改
     */
    public void updateVertex(RectF windowRect) {
        RectF rectf = new RectF(
                CoordinateConvert.toGLX(windowRect.left),
                CoordinateConvert.toGLY(windowRect.top),
                CoordinateConvert.toGLX(windowRect.right),
                CoordinateConvert.toGLY(windowRect.bottom));
        float[] textureVer = TextureRotationUtil.getImageCoordinateRotation(0, rectf);
        // 定点信息
        mVertexBuffer.position(0);
        mVertexBuffer.put(textureVer);
        mVertexBuffer.position(0);
    }

    @Override
    public void writeTexture(Context ct, String name) {
    }

    // 当移动到屏幕外的x轴时
    public float getWidthOutScreenData(float x) {
        // Pushes the value 800 further from zero on its own side: 50 gives 850, -50 gives -850,
        // and 0 takes the else branch and gives -800.
        if (x > 0) {
            return x + 800;
        } else {
            return x - 800;
        }
    }

    // 当移动到屏幕外的y轴时
    public float getHeightOutScreenData(float y) {
        // Same as the x case with 1200: 100 gives 1300, 0 gives -1200.
        if (y > 0) {
            return y + 1200;
        } else {
            return y - 1200;
        }
    }

    @Override
    public void writeJsonString(String filename, String jsonstr) {
    }
}
