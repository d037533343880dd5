/*
 * Draws one textured quad with alpha blending, scaled in x by the screen ratio and placed through
 * a MatrixData projection and camera. The constructor builds the position and texture-coordinate
 * buffers and looks up the shader handles. A caller then calls initMatrix and loads a texture with
 * setTexture. Each drawFrame sets the blend mode, program, uniforms and attributes in that order
 * and then draws. initProgram keeps a DrawBitmapAttr that writeJsonString and writeTexture save to
 * disk; both do nothing until it is set.
 */
package com.nordetix.livewp.program;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.nordetix.lightninglivewpnew.R;
import com.nordetix.livewp.Constant;
import com.nordetix.livewp.bean.DrawBitmapAttr;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.GsonUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.TextureRotationUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class DrawBitmapProgram extends BaseProgram {
    static float[] mMMatrix = new float[16];
    private int uTextureLocation = -1;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mtexBuffer;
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
    private MatrixData matrixData;
    private Context mContext = null;
    /**
     * Set only by initProgram; while it is null, writeJsonString and writeTexture write nothing.
     */
    private DrawBitmapAttr mDrawBitmapAttr;

    public DrawBitmapProgram(Context baseContext) {
        this(baseContext, R.raw.vertex_shader_drawbitmap, R.raw.fragment_shader_drawbitmap);
    }

    /**
     * Other shader resources can be passed in, but they must declare sTexture, aPosition, aTexCoor
     * and uMVPMatrix, because the handles below are looked up by those names, and GL returns -1
     * for a name it cannot find.
     */
    protected DrawBitmapProgram(Context baseContext, int vertexShaderId, int fragmentShaderId) {
        super(baseContext, vertexShaderId, fragmentShaderId);
        // Default blending is source-over alpha, so the result is src*srcAlpha + dst*(1 -
        // srcAlpha); setBlendValue can replace both factors before the next drawFrame.
        this.sfactor = GLES20.GL_SRC_ALPHA;
        this.dfactor = GLES20.GL_ONE_MINUS_SRC_ALPHA;
        mContext = baseContext;
        matrixData = new MatrixData();
        initVertex();
        uTextureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        maPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        maTexHandle = GLES20.glGetAttribLocation(program, "aTexCoor");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
    }

    /**
     * The four corners are in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right), so the strip forms two triangles that cover the rectangle. x spans plus or minus
     * glRatio and y spans plus or minus 1; for example, a ratio of 0.5 gives x from -0.5 to 0.5.
     */
    private void initVertex() {
        vCount = 4;

        float []vertices = new float[8];
        float glRatio = CoordinateConvert.getRatio();
        vertices[0] = -1 * glRatio;
        vertices[1] = -1;
        vertices[2] = 1 * glRatio;
        vertices[3] = -1;
        vertices[4] = -1 * glRatio;
        vertices[5] = 1;
        vertices[6] = 1 * glRatio;
        vertices[7] = 1;

        // GL needs a direct buffer in native byte order, with 4 bytes per float; position(0)
        // rewinds it after put so GL reads from the first vertex.
        ByteBuffer vertexPosByteBuffer = ByteBuffer
                .allocateDirect(vertices.length *4);
        vertexPosByteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = vertexPosByteBuffer.asFloatBuffer();
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);

        // Orientation 0 and the full 0..1 crop rect map the whole image onto the quad.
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
        // useProgram must come before setUniforms, because glUniform calls apply to the program
        // currently in use.
        GLES20.glBlendFunc(sfactor,dfactor);
        useProgram();
        setUniforms(getTexture());
        setAttrib();
        draw();
    }

    public float[] getMatrix() {
        return uMVPMatrixs;
    }

    public int getTexture() {
        return textureId;
    }

    @Override
    public void initMatrix(float ratio) {
        // The orthographic box matches initVertex, with x from -ratio to ratio and y from -1 to 1.
        // The camera sits at z=3 looking at the origin, so a quad at z=0 lies at depth 3, inside
        // the near 1 to far 10 range.
        matrixData.setProjectOrtho(-ratio,ratio,-1,1,1, 10);
        matrixData.setCamera(0, 0,3f, 0f, 0f, 0f, 0f, 1f, 0.0f);

    }

    @Override
    public int getProgramType() {
        return 0;
    }

    public void initProgram(Context context, DrawBitmapAttr drawBitmapAttr) {
        mDrawBitmapAttr = drawBitmapAttr;
    }

    public void setAttrib() {
        // Both buffers hold two floats per vertex, so the stride is 2*4 = 8 bytes.
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, mVertexBuffer);
        GLES20.glVertexAttribPointer(maTexHandle, 2, GLES20.GL_FLOAT, false,
                2 * 4, mtexBuffer);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexHandle);
    }

    public void setBlendValue(int sv,int dv){
        sfactor = sv;
        dfactor = dv;
    }
    public void setMatrix(float[] uMatrix) {
        uMVPMatrixs = uMatrix;
    }

    public void setTexture(Context context, String fileDir,String texName,boolean isDownload  ) {
        Bitmap bmp = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR,fileDir,texName,isDownload);
        // If the bitmap fails to load, the previous textureId is kept.
        if(bmp != null)
         textureId = OpenGLUtils.loadTexture(bmp, OpenGLUtils.NO_TEXTURE);
    }

    public void setTexture(Bitmap bitmap) {
        textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void setUniforms(int textureId) {
        // Uploads matrixData's combined matrix. The texture is bound on unit 0 and the sampler is
        // set to 0 to match.
        GLES20.glUniformMatrix4fv(muMVPMatrixHandle, 1, false,
                matrixData.getFinalMatrix(), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureLocation, 0);
    }

    /**
     * Converts the rect's edges with toGLX/toGLY and replaces the position buffer with a newly
     * allocated one holding the resulting coordinates. After this call the quad's shape comes from
     * the rect, not from glRatio.
     */
    public void updateVertex(RectF rectF) {
        float[] imageVertices = TextureRotationUtil.getImageCoordinateRotation(
                0, new RectF(CoordinateConvert.toGLX(rectF.left),CoordinateConvert.toGLY(rectF.top),CoordinateConvert.toGLX(rectF.right),CoordinateConvert.toGLY(rectF.bottom)));


        ByteBuffer texPosByteBuffer = ByteBuffer
                .allocateDirect(imageVertices.length * 4);
        texPosByteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = texPosByteBuffer.asFloatBuffer();
        mVertexBuffer.put(imageVertices);
        mVertexBuffer.position(0);

    }

    @Override
    public void writeJsonString(String gifDir, String outName) {
        // The download flag is forced to true only while the JSON is built, then restored, so the
        // attr in memory keeps its value. A write failure is printed and not rethrown.
        if(mDrawBitmapAttr != null){
            boolean isDownload = mDrawBitmapAttr.isDownload();
            mDrawBitmapAttr.setDownload(true);
            String jsonString = GsonUtil.objectToJson(mDrawBitmapAttr);
            mDrawBitmapAttr.setDownload(isDownload);
            File baseJsonFile = new File(gifDir, outName);
            try {
                FileUtil.writeSdcardFile(baseJsonFile.getAbsolutePath(),jsonString);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeTexture(Context context, String gifTempDir) {
        // Reloads the bitmap by the attr's texture name, with an empty fileDir and the attr's own
        // download flag, and passes it to writeBitmap under the same name.
        if(mDrawBitmapAttr != null){
            String textureName = mDrawBitmapAttr.getTexture();
            Bitmap bmp = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR,"", textureName ,mDrawBitmapAttr.isDownload());
            writeBitmap(gifTempDir,textureName, bmp);
        }
    }
}
