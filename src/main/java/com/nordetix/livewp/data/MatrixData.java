/*
 * Keeps an object's transform in two parallel forms: OpenGL translate, scale and rotate matrices,
 * which getFinalMatrix combines with view and projection, and a 2D GraphicsMatrix that maps the
 * outline points and bounds along with them. Touch handlers convert event coordinates with
 * CoordinateConvert and derive a move delta, a distance ratio or an angle change around the pivot.
 * They pass it to setMatrix, which updates both forms. initRect must run before any touch handler,
 * since it creates the PointF objects they write, and onDownEnent starts each gesture. pushMatrix
 * and popMatrix save and restore the GL matrices.
 */
package com.nordetix.livewp.data;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.nordetix.livewp.utils.op.CoordinateConvert;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Stack;

public class MatrixData {
    private float[] mMatrixs = new float[16];

    float[] mProjMatrix = new float[16];
    float[] mVMatrix = new float[16];

    public FloatBuffer lightPositionFB;       //Buffer for light Data
    public float[] lightLocation = new float[]{0, 0, 0};    //Current light location

    public FloatBuffer cameraFB;

    private float[] tMatrix;
    private float[] sMatrix;
    private float[] rMatrix;
    private float[] currMatrix;
    /**
     * Holds saved copies. Each pushMatrix call pushes three in t, s, r order, so popMatrix takes
     * them back in reverse.
     */
    public Stack<float[]> mStack=new Stack<float[]>();

    public static final int CTR_NONE = -1;
    public static final int CTR_LEFT_TOP = 0;
    public static final int CTR_MID_TOP = 1;
    public static final int CTR_RIGHT_TOP = 2;
    public static final int CTR_RIGHT_MID = 3;
    public static final int CTR_RIGHT_BOTTOM = 4;
    public static final int CTR_MID_BOTTOM = 5;
    public static final int CTR_LEFT_BOTTOM = 6;
    public static final int CTR_LEFT_MID = 7;
    public static final int CTR_MID_MID = 8;
    public static final int OPER_DEFAULT = -1;
    public static final int OPER_TRANSLATE = 0;
    public static final int OPER_SCALE = 1;
    public static final int OPER_ROTATE = 2;

    private int current_ctr;
    private int RECT_DEFAUL = 2;

    /**
     * Outline points as x,y pairs: srcPs holds them untransformed and dstPs holds them mapped.
     * Elements 8 and 9 serve as the pivot. After initRect that pair is the rect centre; in the
     * constructor's layout it is the corner (2, 2).
     */
    private float[] srcPs;
    private float[] dstPs;
    float[] winDstPs = new float[8];
    private RectF srcRect;
    private RectF dstRect;
    private GraphicsMatrix mGraphicsMatrix;

    private float preDownX, preDownY;
    /**
     * Created only by initRect. During a drag, lastPoint is the touch-down point, prePivot is the
     * total offset from it, and lastPivot is that offset at the previous move.
     */
    private PointF prePivot;
    private PointF lastPivot;
    private PointF lastPoint;
    private float preDegree,lastDegree;
    private RectF drawRect;

    private float deltaX, deltaY,scaleValue;
    private Path rectPath;

    public MatrixData() {
        dstRect = new RectF(0, 0, RECT_DEFAUL, RECT_DEFAUL);
        srcRect = new RectF(0, 0, RECT_DEFAUL, RECT_DEFAUL);
        srcPs = new float[]{
                0, 0,
                RECT_DEFAUL/2, 0,
                RECT_DEFAUL, 0,
                RECT_DEFAUL, RECT_DEFAUL/2,
                RECT_DEFAUL, RECT_DEFAUL,
                RECT_DEFAUL/ 2, RECT_DEFAUL,
                0, RECT_DEFAUL,
                0, RECT_DEFAUL/2,
                RECT_DEFAUL/2, RECT_DEFAUL/2
        };

        dstPs = new float[]{
                0, 0,
                RECT_DEFAUL/2, 0,
                RECT_DEFAUL, 0,
                RECT_DEFAUL, RECT_DEFAUL/2,
                RECT_DEFAUL,RECT_DEFAUL,
                RECT_DEFAUL/2, RECT_DEFAUL,
                0, RECT_DEFAUL,
                0, RECT_DEFAUL/2,
                RECT_DEFAUL/2, RECT_DEFAUL/2
        };
        deltaX = 0.0f;
        deltaY = 0.0f;
        scaleValue = 1.0f;
        current_ctr = CTR_NONE;
        tMatrix = new float[16];
        sMatrix = new float[16];
        rMatrix = new float[16];
        InitStack();
        rectPath = new Path();
    }

    /**
     * mapRect writes sorted bounds with top ≤ bottom, so the swap leaves the larger y in top.
     */
    private void ajustRect(RectF rect){
        float temp = rect.top;
        rect.top = rect.bottom;
        rect.bottom = temp;
    }

    /**
     * Gives the direction from center to p1 in degrees, from −180 to 180. asin yields −90 to 90,
     * and the branches extend it by the sign of dy. Offsets (1, −1) give 45, (1, 1) give 180 − 45
     * = 135, and (−1, 1) give −180 + 45 = −135. A zero distance makes asin NaN, which returns 0.
     */
    private float computeDegree(PointF p1, PointF center) {
        float tran_x = p1.x - center.x;
        float tran_y = p1.y - center.y;

        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y * tran_y)) * 180 / Math.PI);

        if (Float.isNaN(angle))
            return 0;
        if ((tran_x >= 0 && tran_y <= 0) || (tran_x <= 0 && tran_y <= 0)) {
            return angle;
        } else if (tran_x <= 0 && tran_y >= 0) {
            return -180 - angle;
        } else if (tran_x >= 0 && tran_y >= 0) {
            return 180 - angle;
        }
        return 0;
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2){
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Applies one step to both forms. The GL rotation turns about z through the model origin,
     * while the 2D rotation and scale turn about the pivot dstPs[8], dstPs[9]. Any other state
     * only remaps. Mapping always starts from srcPs and srcRect, so dstPs is the original outline
     * under the total 2D transform.
     */
    private void setMatrix(int state) {

        switch (state) {
            case OPER_TRANSLATE:
                translate(deltaX,deltaY,0.0f);
                mGraphicsMatrix.translate(deltaX, deltaY);
                break;
            case OPER_ROTATE:
                rotate(preDegree - lastDegree, 0, 0, 1);
                mGraphicsMatrix.rotate(preDegree - lastDegree, dstPs[8], dstPs[9]);
                break;
            case OPER_SCALE:
                scale(scaleValue, scaleValue, 1.0f);
                mGraphicsMatrix.scale(scaleValue, scaleValue, dstPs[8], dstPs[9]);
                break;
        }

        mGraphicsMatrix.mapPoints(dstPs, srcPs);
        mGraphicsMatrix.mapRect(dstRect, srcRect);
        ajustRect(dstRect);

    }

    /**
     * A 0-degree rotation is the identity, so this resets currMatrix and the model matrices and
     * starts a fresh 2D matrix. mStack and dstPs keep their contents.
     */
    public void InitStack()
    {
        currMatrix=new float[16];
        Matrix.setRotateM(currMatrix,0,0,0,1,0);
        mGraphicsMatrix = new GraphicsMatrix();

        Matrix.setRotateM(tMatrix,0,0,0,1,0);
        Matrix.setRotateM(sMatrix,0,0,0,1,0);
        Matrix.setRotateM(rMatrix,0,0,0,1,0);
    }

    /**
     * Closes the first four mapped points into a quad in screen coordinates. Region.setPath keeps
     * only the part of it inside dstRect's converted bounds, truncated to int.
     */
    public Region getDrawRegion(){

        float f1x = CoordinateConvert.toScreenX(dstPs[0]);
        float f1y = CoordinateConvert.toScreenY(dstPs[1]);
        float f2x = CoordinateConvert.toScreenX(dstPs[2]);
        float f2y = CoordinateConvert.toScreenY(dstPs[3]);
        float f3x = CoordinateConvert.toScreenX(dstPs[4]);
        float f3y= CoordinateConvert.toScreenY(dstPs[5]);
        float f4x = CoordinateConvert.toScreenX(dstPs[6]);
        float f4y = CoordinateConvert.toScreenY(dstPs[7]);

        float x1 = CoordinateConvert.toScreenX(dstRect.left);
        float y1 = CoordinateConvert.toScreenY(dstRect.top);
        float x2 = CoordinateConvert.toScreenX(dstRect.right) ;
        float y2 = CoordinateConvert.toScreenY(dstRect.bottom);

        rectPath.reset();
        rectPath.moveTo(f1x-3,f1y-3);
        rectPath.lineTo(f2x+3,f2y-3);
        rectPath.lineTo(f3x+3,f3y+3);
        rectPath.lineTo(f4x-3,f4y+3);
        rectPath.close();
        Region drawRegion = new Region();
        Region clip = new Region((int) x1, (int) y1, (int) x2, (int) y2);
        drawRegion.setPath(rectPath, clip);


        return drawRegion;

    }

    public float[] getDstPs() {
        return dstPs;
    }

    /**
     * Builds model = T·S·R in currMatrix, so vertices are rotated, then scaled, then translated,
     * and returns a new P·V·model array. getMMatrix returns currMatrix as this call left it.
     */
    public float[] getFinalMatrix()
    {
        float[] mMVPMatrix=new float[16];
        Matrix.multiplyMM(currMatrix,0, sMatrix,0, rMatrix,0);
        Matrix.multiplyMM(currMatrix,0, tMatrix,0, currMatrix,0);
        Matrix.multiplyMM(mMVPMatrix, 0, mVMatrix, 0, currMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVPMatrix, 0);
        return mMVPMatrix;
    }

    public float[] getMMatrix() {
        return currMatrix;
    }

    public float[] getMatrix() {
        return mMatrixs;
    }

    public float[] getWindowDstPs(){
        winDstPs[0] = CoordinateConvert.toScreenX(dstPs[0]);
        winDstPs[1] = CoordinateConvert.toScreenY(dstPs[1]);
        winDstPs[2] = CoordinateConvert.toScreenX(dstPs[2]);
        winDstPs[3] = CoordinateConvert.toScreenY(dstPs[3]);
        winDstPs[4] = CoordinateConvert.toScreenX(dstPs[4]);
        winDstPs[5] = CoordinateConvert.toScreenY(dstPs[5]);
        winDstPs[6] = CoordinateConvert.toScreenX(dstPs[6]);
        winDstPs[7] = CoordinateConvert.toScreenY(dstPs[7]);

        return winDstPs;

    }

    public float[] getrMatrix() {
        return rMatrix;
    }

    public float[] getsMatrix() {
        return sMatrix;
    }

    public float[] gettMatrix() {
        return tMatrix;
    }

    /**
     * Runs only once: when prePivot and lastPivot already exist, it does nothing. Otherwise it
     * converts the screen rect to GL space and rebuilds the outline as four corners plus the
     * centre.
     */
    public void initRect(RectF rect){
        if(prePivot==null||lastPivot==null)
        {
            float left = CoordinateConvert.toGLX(rect.left);
            float top = CoordinateConvert.toGLY(rect.top);
            float right = CoordinateConvert.toGLX(rect.right);
            float bottom = CoordinateConvert.toGLY(rect.bottom);
            drawRect = new RectF(left, top, right, bottom);
            prePivot = new PointF((left + right) / 2, (top + bottom) / 2);
            lastPoint = new PointF(0, 0);
            lastPivot = new PointF(0, 0);
            srcRect = new RectF(left, top, right, bottom);
            dstRect = new RectF(left, top, right, bottom);
            srcPs = new float[]{
                    left, top,
                    right, top,
                    right, bottom,
                    left,bottom,
                    prePivot.x, prePivot.y};
            dstPs = srcPs.clone();
        }
    }

    public void onDownEnent(MotionEvent event){
        float x = CoordinateConvert.toGLX(event.getX());
        float y = CoordinateConvert.toGLY(event.getY());

        preDownX = x;
        preDownY = y;

        lastDegree = computeDegree(new PointF(x,y),new PointF(dstPs[8],dstPs[9]));
        lastPoint.x = x;
        lastPoint.y = y;
        // Zeroing lastPivot makes translate's first delta equal to the whole offset from this
        // point.
        lastPivot.x = 0f;
        lastPivot.y = 0f;
    }

    /**
     * Restores in reverse of push order by swapping in the saved arrays, so arrays handed out
     * earlier by the getters stop being the live ones. It checks only for an empty stack and
     * relies on entries coming in threes.
     */
    public void popMatrix()
    {
        if(!mStack.empty())
        {
            rMatrix=mStack.pop();
            sMatrix=mStack.pop();
            tMatrix=mStack.pop();
        }
    }

    public void pushMatrix()
    {
        mStack.push(tMatrix.clone());
        mStack.push(sMatrix.clone());
        mStack.push(rMatrix.clone());

    }

    public void rotate(float a,float x,float y,float z)
    {
        Matrix.rotateM(rMatrix,0,a,x,y,z);

    }

    /**
     * With two pointers, the angle is that of the first pointer around the second; otherwise it is
     * the touch around the pivot. Only the change since lastDegree is applied, and then lastDegree
     * moves on.
     */
    public void rotate(MotionEvent event) {
        float x = CoordinateConvert.toGLX(event.getX());
        float y = CoordinateConvert.toGLY(event.getY());
        if (event.getPointerCount() == 2)
            preDegree = computeDegree(new PointF(x, y), new PointF(CoordinateConvert.toGLX(event.getX(1)), CoordinateConvert.toGLY(event.getY(1))));
        else
            preDegree = computeDegree(new PointF(x, y), new PointF(dstPs[8], dstPs[9]));
        setMatrix(OPER_ROTATE);
        lastDegree = preDegree;
    }

    public void scale(float sx,float sy,float sz)
    {
        Matrix.scaleM(sMatrix,0,sx,sy,sz);
    }

    /**
     * The factor is the new touch distance to the pivot divided by the previous one. With the
     * pivot at (0, 0), a previous point 0.5 away and a new one 0.6 away, it is 1.2. Steps multiply
     * onto both matrices, so the total scale is their product.
     */
    public void scale(MotionEvent event) {
        float x = CoordinateConvert.toGLX(event.getX());
        float y = CoordinateConvert.toGLY(event.getY());
        float pivotX = dstPs[8];
        float pivotY = dstPs[9];
        scaleValue = getDistanceOfTwoPoints(x, y, pivotX, pivotY) / getDistanceOfTwoPoints(preDownX, preDownY, pivotX, pivotY);
        preDownX = x;
        preDownY = y;
        setMatrix(OPER_SCALE);
    }

    /**
     * Sets the view matrix, then rebuilds cameraFB as a 12-byte native-order direct buffer holding
     * the eye position, rewound to 0 for readers.
     */
    public void setCamera(float cx, float cy, float cz, float tx, float ty, float tz, float upx, float upy, float upz){
        Matrix.setLookAtM(mVMatrix, 0, cx, cy, cz, tx,ty,tz,upx,upy,upz);

        ByteBuffer cbb = ByteBuffer.allocateDirect(3*4);
        cbb.order(ByteOrder.nativeOrder());//设置字节顺序
        cameraFB = cbb.asFloatBuffer();
        cameraFB.put(new float[]{cx, cy, cz});
        cameraFB.position(0);
    }

    public void setLightLocation(float x, float y, float z){
        lightLocation[0] = x;
        lightLocation[1] = y;
        lightLocation[2] = z;

        ByteBuffer llbb = ByteBuffer.allocateDirect(3*4);
        llbb.order(ByteOrder.nativeOrder());//设置字节顺序
        lightPositionFB = llbb.asFloatBuffer();
        lightPositionFB.put(lightLocation);
        lightPositionFB.position(0);
    }

    public void setMatrix(float [] matrixs){
        mMatrixs = matrixs;
    }


    public void setProjectFrustum(float left, float right, float bottom, float top,
                                  float near, float far){
        Matrix.frustumM(mProjMatrix,0,left,right,bottom,top,near,far);
    }


    public void setProjectOrtho(float left, float right, float bottom, float top,
                                float near, float far){
        Matrix.orthoM(mProjMatrix,0,left,right,bottom,top,near,far);
    }

    public void setrMatrix(float[] rMatrix) {
        if(rMatrix != null)
            this.rMatrix = rMatrix;
    }

    public void setsMatrix(float[] sMatrix) {
        if(sMatrix != null)
            this.sMatrix = sMatrix;
    }

    public void settMatrix(float[] tMatrix) {
        if(tMatrix != null)
            this.tMatrix = tMatrix;
    }

    public void translate(float dx, float dy,float dz)
    {
        Matrix.translateM(tMatrix,0,dx,dy,dz);
    }

    /**
     * Turns the total drag offset into a step delta. After a touch-down at x 0.2, moves to 0.5 and
     * then 0.6 give offsets 0.3 and 0.4, and deltas 0.3 and then 0.1.
     */
    public void translate(MotionEvent event) {
        float x = CoordinateConvert.toGLX(event.getX());
        float y = CoordinateConvert.toGLY(event.getY());

        prePivot.x = x - lastPoint.x;
        prePivot.y = y - lastPoint.y;

        deltaX = prePivot.x - lastPivot.x;
        deltaY = prePivot.y - lastPivot.y;

        lastPivot.x = prePivot.x;
        lastPivot.y = prePivot.y;

        setMatrix(OPER_TRANSLATE);
    }
}
