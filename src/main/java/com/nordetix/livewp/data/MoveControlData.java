/*
 * Holds animation state for one textured object: a rect chosen at construction from a
 * window-scaled size and a placement type, a texture picked at random from a list of ids, and
 * oscillating or growing translate and rotate values. The translate, axis and rotate getters
 * advance their state on every call, so each call is one animation step. Amplitudes and steps
 * start at zero, so translation and rotation stay constant until the init methods set them.
 */
package com.nordetix.livewp.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.nordetix.livewp.utils.ScaleBitmap;
import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.OpenGLUtils;
import com.nordetix.livewp.utils.op.RectUtil;

import java.util.Random;

public class MoveControlData {

    /**
     * The moveAngle values are phases in radians for Math.sin; the moveIncreate values are
     * per-call steps set by the initTranslate methods.
     */
    private float maxTranslateX;
    private float moveIncreateX;
    private float moveAngleX = 0f;

    private float maxTranslateY;
    private float moveIncreateY;
    private float moveAngleY = 0f;

    private float maxTranslateZ;
    private float translateZ = 0f;
    private float moveIncreateZ ;

    private float moveAngleZ = 0f;

    /**
     * Rotation axis; getAxisX and getAxisZ change it on every read.
     */
    private float axis_x = 0f;
    private float axis_y = 0f;
    private float axis_z = 1f;

    private float rotateAngle = 0f;
    private float maxAngle = 0f;
    private float rotateAngleIncreate = 0f;
    private int rotateType = 0;

    private Context mContext;

    private float moveHorizontal;
    private float moveVertical;
    private int textureId;
    Random random;
    private RectF rect;


    /**
     * Width and height are scaled by WindowScaleUtil and truncated to int before the rect is
     * placed.
     */
    public MoveControlData(Context context, int defaultWidth,int defaultHeight, int rectType) {
        mContext = context;
        float scale = WindowScaleUtil.getScale(context);
        random = new Random();
        int width = (int) WindowScaleUtil.getValue(scale, defaultWidth);
        int height = (int) WindowScaleUtil.getValue(scale, defaultHeight);
        // INLEFT, INRIGHT and unknown types all get the same getCenterRect result as CENTER.
        switch (rectType){
            case RectType.CENTER:
                rect = RectUtil.getCenterRect(context, width,height);
                break;
            case RectType.INLEFT:
                rect = RectUtil.getCenterRect(context, width,height);
                break;
            case RectType.INLEFT_TOP:
                rect = RectUtil.getCenterRect_inLeft_Top(context, width,height);
                break;
            case RectType.INRIGHT_TOP:
                rect = RectUtil.getCenterRect_inRight_Top(context, width,height);
                break;
            case RectType.INRIGHT:
                rect = RectUtil.getCenterRect(context, width,height);
                break;
            case RectType.INBUTTOM:
                rect = RectUtil.getCenterRect_inButtom(context, width,height);
                break;
            case RectType.INTOP:
                rect = RectUtil.getCenterRect_inTop(context, width,height);
                break;
            default:
                rect = RectUtil.getCenterRect(context, width,height);
                break;
        }
    }

    /**
     * Each read adds 0.75 and returns the sum: after initRotationAxis(0, 0, 1), reads give 0.75,
     * then 1.5.
     */
    public float getAxisX() {
        return axis_x+=0.75f;
    }

    /**
     * Adds nothing, so it returns axis_y as set.
     */
    public float getAxisY() {
        return axis_y+=0.0f;
    }

    /**
     * Adds 1 on each read before returning.
     */
    public float getAxisZ() {
        return axis_z+=1.0f;
    }

    /**
     * Covers only the X amplitude; Y and Z are set through initTranslateY and initTranslateZ.
     */
    public float getMaxTranslate() {
        return maxTranslateX;
    }

    public float getMoveHorizontal() {
        return moveHorizontal;
    }

    public float getMoveVertical() {
        return moveVertical;
    }

    public RectF getRect() {
        return rect;
    }

    /**
     * CLOSE returns 0 and leaves the state unchanged. SHAKE returns maxAngle·sin(rotateAngle),
     * with Math.sin reading radians, before advancing; for example, maxAngle 10 at π/2 gives 10.
     * INCREATE advances first and returns the new angle. Past 360, SHAKE takes its angle modulo
     * 2π and INCREATE (past ±360) resets to 0.
     */
    public float getRotateAngle(int type) {
        float angle = 0.0f;
        switch (type){
            case Rotatetype.ROTATETYPE_CLOSE:
                break;
            case Rotatetype.ROTATETYPE_SHAKE:
                angle =   (float) (maxAngle * (Math.sin(rotateAngle)));
                rotateAngle += rotateAngleIncreate;
                if (rotateAngle>360){
                    rotateAngle %= 2 * Math.PI;
                }
                break;
            case Rotatetype.ROTATETYPE_INCREATE:
                rotateAngle += rotateAngleIncreate;
                if (Math.abs(rotateAngle)>360){
                    rotateAngle = 0;
                }
                angle = rotateAngle;
                break;
        }
        return angle;
    }

    /**
     * Only returned here. getRotateAngle takes its type as an argument, so callers pass this value
     * themselves.
     */
    public int getRotateType() {
        return rotateType;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * Returns the sine at the current phase, then advances the phase by moveIncreateX/100 radians.
     * With a step of 10 the phase grows by 0.1 per call, so the 17th call reads 1.6 and returns
     * about 0.9996·maxTranslateX. Past 360 the phase is reduced modulo 2π, which leaves the sine
     * unchanged.
     */
    public float getTranslateX() {
        float x = (float)(maxTranslateX * (Math.sin(moveAngleX)));
        moveAngleX += moveIncreateX/100;
        if (moveAngleX>360){
            moveAngleX %= 2 * Math.PI;
        }
        return x;
    }

    public float getTranslateY() {
        float y =   (float) (maxTranslateY * (Math.sin(moveAngleY)));
        moveAngleY += moveIncreateY/100;
        if (moveAngleY>360){
            moveAngleY %= 2 * Math.PI;
        }
        return  y;
    }

    /**
     * Adds moveIncreateZ on each call with no wrap, so the value grows linearly; maxTranslateZ
     * doesn't limit it here.
     */
    public float getTranslateZ() {
        return translateZ+=moveIncreateZ;
    }

    /**
     * rotateAngle is the start phase in radians for SHAKE and the start angle for INCREATE, as
     * getRotateAngle reads it.
     */
    public void initRotate(float maxAngle,float rotateAngle ,float rotateAngleIncreate ,int type ) {
        this.maxAngle = maxAngle;
        this.rotateAngle = rotateAngle;
        this.rotateAngleIncreate = rotateAngleIncreate;
        this.rotateType = type;
    }

    public void initRotationAxis(float x,float y,float z){
        axis_x = x;
        axis_y = y;
        axis_z = z;
    }

    public void initTranslateX(float maxTranslate,float moveIncreate){
        this.maxTranslateX = maxTranslate;
        this.moveIncreateX = moveIncreate;
    }

    public void initTranslateY(float maxTranslate,float moveIncreate){
        this.maxTranslateY = maxTranslate;
        this.moveIncreateY = moveIncreate;
    }

    public void initTranslateZ(float maxTranslate,float moveIncreate){
        this.maxTranslateZ = maxTranslate;
        this.moveIncreateZ = moveIncreate;
    }

    public void setMaxTranslate(float maxTranslate) {
        this.maxTranslateX = maxTranslate;
    }

    public void setMoveHorizontal(float moveHorizontal) {
        this.moveHorizontal = moveHorizontal;
    }

    public void setMoveVertical(float moveVertical) {
        this.moveVertical = moveVertical;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    /**
     * Overwrites the phase directly, so the next getRotateAngle call continues from this value.
     */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setRotateType(int rotateType) {
        this.rotateType = rotateType;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /**
     * textureId is set to -1 first, so a null or empty list leaves it at -1. Otherwise one id is
     * drawn uniformly with Random, and its bitmap is loaded and uploaded through OpenGLUtils.
     */
    public void setTextureIds(Context context, String path,String[] ids,boolean fromSD){
        textureId = -1;
        if (ids!=null&&ids.length>0){
            String id = ids[random.nextInt(ids.length)];
            Bitmap bitmap = ConfigUtil.loadBitmap(context,path,id,fromSD);
            textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
        }
    }

    /**
     * Works like the path overload but takes resource ids, decoded through ScaleBitmap using the
     * constructor's context.
     */
    public void setTextureIds(int[] ids){
        textureId = -1;
        if (ids!=null&&ids.length>0){
            int id = ids[random.nextInt(ids.length)];
            textureId = OpenGLUtils.loadTexture(ScaleBitmap.getResourceBitmap(mContext.getResources(),id,1080), OpenGLUtils.NO_TEXTURE);
        }
    }


    public static class Rotatetype{
        /**
        * 根据角度从最小值到最大值变换
        * */
        public static final int ROTATETYPE_SHAKE = 1;
        /**
         * 根据角度在360变换
         * */
        public static final int ROTATETYPE_INCREATE = 2;

        public static final int ROTATETYPE_CLOSE = 0;

    }

    /**
     * Placement codes read by the constructor's switch.
     */
    public static class RectType{
        public static final int CENTER = 0;
        public static final int INLEFT = 1;
        public static final int INTOP = 2;
        public static final int INRIGHT = 3;
        public static final int INBUTTOM = 4;
        public static final int INLEFT_TOP = 5;
        public static final int INRIGHT_TOP = 6;
    }
}
