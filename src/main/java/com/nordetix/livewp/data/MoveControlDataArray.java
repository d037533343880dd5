/*
 * Builds random motion settings for one moving picture per call. setData must run first with a
 * non-null attribute set, and it caches that set's detail. createMoveControlData then reads the
 * detail's ranges, draws values from the shared Random and loads them into a new MoveControlData.
 * The start point is pushed off screen by the two OutScreen helpers before it is converted to GL
 * units, and getRandom's coin flip picks the spin direction.
 */
package com.nordetix.livewp.data;

import android.content.Context;

import com.nordetix.livewp.bean.MoveControlAttr;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;

import java.util.Random;

/**
 * 参数分两种，一种是只有需要在该类初始化的参数，包括起点位置、过渡及控制移动时需要的变量，另一种是不需要在这初始化的参数，如纹理、矩形大小；
 *
 */
public class MoveControlDataArray {
	private Context mContext;
	private String wallpaperName;
	int[] mTextures;
	Random random;
	private boolean isDownload;
	private MoveControlAttr moveControlAttr;
	private MoveControlAttr.MoveControlAttrDetail mDetail;

	public MoveControlDataArray(Context context) {
		this.mContext = context;
		random = new Random();
	}

	/**
	 * Pushes a value further from zero by 400 dp in pixels; zero takes the negative branch, so 0
	 * becomes minus the offset.
	 */
	public float getHeightOutScreenData(float initHeight) {
		return initHeight > 0 ? initHeight + DensityUtil.dip2px(mContext, 400) : initHeight
				- DensityUtil.dip2px(mContext, 400);
	}

	/**
	 * 一个物体移动控制
	 * 
	 * @return 控制参数集合，该集合为一个Object对象，移动，颤动等参数包含在内；未设置数据时返回null
	 */
	public MoveControlData createMoveControlData(Context context, float initAngle) {
		// Stays null, and is returned as null, until setData has received a non-null attribute
		// set.
		MoveControlData data = null;
		if (mDetail != null) {
			data = new MoveControlData(context, mDetail.getWidth(), mDetail.getHeight(), MoveControlData.RectType.CENTER);
			data.setTextureIds(context, wallpaperName, mDetail.getTexture(), moveControlAttr.isDownload());
			// nextInt needs a positive bound, so getMoveHorizontalA must be above zero or this
			// throws; the raw value lies in [B, B+A).
			data.setMoveHorizontal(CoordinateConvert.toGLWidth(getWidthOutScreenData(random.nextInt(mDetail
					.getMoveHorizontalA()) + mDetail.getMoveHorizontalB())));
			data.setMoveVertical(-CoordinateConvert.toGLHeight(getHeightOutScreenData(random.nextInt(mDetail
					.getMoveVerticalA()) + mDetail.getMoveVerticalB())));
			// 旋转角度初始化
			if (getRandom() == 0) {
				data.initRotate(0, 0, random.nextFloat() * mDetail.getRotateAngleIncreateA()
						+ mDetail.getRotateAngleIncreateB(), mDetail.getRotateType());
			} else {
				data.initRotate(0, 0, -random.nextFloat() * mDetail.getRotateAngleIncreateA()
						- mDetail.getRotateAngleIncreateB(), mDetail.getRotateType());
			}
			data.initTranslateX(mDetail.getMaxTranslateX(), mDetail.getMoveIncreateX());
			//传入X，Y的最大偏移量，和偏移增量（该值填的越大，偏移越快）
			data.initTranslateY(mDetail.getMaxTranslateY(), mDetail.getMoveIncreateY());
			//传入Z的最大偏移量，和偏移增量（该值填的越大，偏移越快）
			data.initTranslateZ(mDetail.getMaxTranslateZ(), -random.nextFloat() * mDetail.getMoveIncreateZA()
					- mDetail.getMoveIncreateZB());
		}
		return data;
	}

	public int getRandom() {
		return random.nextInt(2);
	}

	public float getWidthOutScreenData(float initWidth) {
		return initWidth > 0 ? initWidth + DensityUtil.dip2px(mContext, 270) : initWidth
				- DensityUtil.dip2px(mContext, 270);

	}

	public void setData(String wallpaperName, MoveControlAttr moveControlAttr, boolean isDownload) {
		this.wallpaperName = wallpaperName;
		this.isDownload = isDownload;
		// A null attribute set leaves the previous detail in place, so later calls keep using the
		// earlier settings.
		if (moveControlAttr != null) {
			this.moveControlAttr = moveControlAttr;
			mDetail = moveControlAttr.getMoveControlData();
		}
	}

	public void setTextures(int[] textures) {
		mTextures = textures;
	}

}
