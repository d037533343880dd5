package com.fenvibex.star.util;

import com.orange.res.SoundRes;

/**
 * Small UI helpers: play a sound by key, scale a size proportionally, and test whether a point
 * lies in a rectangle.
 */
public class GameUtil {
	/**播放音效*/
	public static void playSound(String key){
		SoundRes.playSound(key);
	}
	
	/**相对完全缩放*/
	public static float ScaleSize(float originalSize,float specifiedSize,float currSize){
		return (currSize*specifiedSize)/originalSize;
	}
	
	/**判断点的位置是否在区域范围内*/
	public static boolean isClick(float x,float y,float rectX,float rectY,float rectW,float rectH){
		boolean isclick = false;
		// Edges count as inside: x equal to rectX or to rectX + rectW passes, and the same holds
		// for y.
		if(x>rectX&&x>(rectW+rectX))
			return false;
		if(x<rectX)
			return false;
		if(y>rectY&&y>(rectH+rectY))
			return false;
		if(y<rectY)
			return false;
		
		isclick = true;
		return isclick;
	}
}
