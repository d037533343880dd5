/*
 * Holds the per-frame motion state of one textured rectangle: its placement rect, fixed horizontal
 * and vertical offsets, a rotation, and sine-driven sway on X and Y. The constructor scales the
 * requested size and chooses a screen-anchored rect by type, and the init methods set amplitudes
 * and step sizes. getRotateAngle, getTranslateX and getTranslateY each read and then advance their
 * own phase, so each is meant to be called once per frame; a second call in the same frame skips a
 * step.
 */
package com.nordetix.livewp.data;

import android.content.Context;
import android.graphics.RectF;

import com.nordetix.livewp.utils.WindowScaleUtil;
import com.nordetix.livewp.utils.op.RectUtil;

/**
 * 矩型的移动控制类， 所有移动带来的影响
 *
 */
public class PicMoveData {
	private float moveHorizontal;// 水平移动距离
	private float moveVertical;// 垂直移动距离
	private float rotateAngle = 0;// 当前旋转角度
	private float maxAngle = 0;
	private float rotateAngleIncreate = 0;// 角度增加数
	private int rotateType = 0;// 旋转方式。1表示抖动，2表示旋转
	private RectF rect;// 移动矩形
	private float maxTranslateX;
	private float maxTranslateY;
	private float moveAngleX = 0;
	private float moveIncreateX;
	private float moveAngleY = 0;
	private float moveIncreateY;
	private int textureId;

	public PicMoveData(Context context, int width, int height, int type) {
		// Width and height are scaled by the window factor and truncated to int before the rect is
		// built.
		float scale = WindowScaleUtil.getScale(context);
		int w = (int) WindowScaleUtil.getValue(scale, width);
		int h = (int) WindowScaleUtil.getValue(scale, height);
		switch (type) {
		case RectType.CENTER:
			rect = RectUtil.getCenterRect(context, w, h);
			break;
		// INLEFT and INRIGHT get the same centred rect as CENTER, and so does any unknown type
		// through default.
		case RectType.INLEFT:
			rect = RectUtil.getCenterRect(context, w, h);
			break;
		case RectType.INTOP:
			rect = RectUtil.getCenterRect_inTop(context, w, h);
			break;
		case RectType.INRIGHT:
			rect = RectUtil.getCenterRect(context, w, h);
			break;
		case RectType.INBUTTOM:
			rect = RectUtil.getCenterRect_inButtom(context, w, h);
			break;
		case RectType.INLEFT_TOP:
			rect = RectUtil.getCenterRect_inLeft_Top(context, w, h);
			break;
		case RectType.INRIGHT_TOP:
			rect = RectUtil.getCenterRect_inRight_Top(context, w, h);
			break;
		default:
			rect = RectUtil.getCenterRect(context, w, h);
			break;
		}

	}

	public static class RectType {
		public final static int CENTER = 0;
		public final static int INLEFT = 1;
		public final static int INTOP = 2;
		public final static int INRIGHT = 3;
		public final static int INBUTTOM = 4;
		public final static int INLEFT_TOP = 5;
		public final static int INRIGHT_TOP = 6;
	}

	public static class Rotatetype {
		public final static int ROTATETYPE_CLOSE = 0;
		public final static int ROTATETYPE_SHAKE = 1;
		public final static int ROTATETYPE_INCREATE = 2;
	}

	/**
	 * Reads only the X amplitude, as setMaxTranslate writes only that one; the Y amplitude is set
	 * through initTranslateY.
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
	 * Uses the type passed in, not the stored rotateType field.
	 */
	public float getRotateAngle(int rotatetype) {
		float translateAngle = 0;
		switch (rotatetype) {
		case Rotatetype.ROTATETYPE_CLOSE:
			break;
		case Rotatetype.ROTATETYPE_SHAKE:
			// 旋转角度
			translateAngle = (float) (maxAngle * Math.sin(rotateAngle));
			rotateAngle += rotateAngleIncreate;
			// Once the angle passes 360 it is taken modulo 2π, which keeps the sine on its course. A
			// negative increment never triggers this.
			if (rotateAngle > 360.0f) {
				rotateAngle %= 2 * Math.PI;
			}
			break;
		/**
		 * 旋转角度
		 */
		case Rotatetype.ROTATETYPE_INCREATE:
			// Here the increment is added first and the new angle is returned: from 359 with an
			// increment of 2 the sum 361 passes 360, resets to 0, and 0 is returned.
			rotateAngle += rotateAngleIncreate;
			if (rotateAngle > 360.0f) {
				rotateAngle = 0.0f;
			}
			translateAngle = rotateAngle;
			break;
		default:
			break;
		}
		return translateAngle;
	}

	public int getRotateType() {
		return rotateType;
	}

	public int getTextureId() {
		return textureId;
	}

	public float getTranslateX() {
		float translate = (float) (maxTranslateX * Math.sin(moveAngleX));
		// The step is divided by 100 and used as radians; moveIncreateX 5 gives 0.05 per call, or
		// about 126 calls per sway cycle. The phase is wrapped by 2π only after it passes 360.
		moveAngleX += moveIncreateX / 100.0f;
		if (moveAngleX > 360.0f) {
			moveAngleX %= 2 * Math.PI;
		}

		return translate;
	}

	public float getTranslateY() {
		float translate = (float) (maxTranslateY * Math.sin(moveAngleY));
		moveAngleY += moveIncreateY / 100.0f;
		if (moveAngleY > 360.0f) {
			moveAngleY %= 2 * Math.PI;
		}
		return translate;
	}

	/**
	 * maxAngle only scales the shake mode; the increase mode ignores it.
	 */
	public void initRotate(float maxAngle, float initAngle, float increateAngle, int rotateType) {
		this.maxAngle = maxAngle;
		rotateAngle = initAngle;
		rotateAngleIncreate = increateAngle;
		this.rotateType = rotateType;
	}
	
	public void initTranslateX(float maxTranslateX, float increateX) {
		this.maxTranslateX = maxTranslateX;
		moveIncreateX = increateX;
	}

	public void initTranslateY(float maxTranslateY, float increateY) {
		this.maxTranslateY = maxTranslateY;
		moveIncreateY = increateY;
	}

	public void setMaxTranslate(float max) {
		this.maxTranslateX = max;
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

	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	public void setRotateType(int rotateType) {
		this.rotateType = rotateType;
	}

	public void setTextureId(int id) {
		this.textureId = id;
	}
}
