/*
 * Turns touches on the sprite into clicks, using one flag shared across calls. A touch down sets
 * the flag. A later touch up clears it and calls the listener, if one is set. Moves change
 * nothing, and every event is reported as handled.
 */
package com.orange.entity.sprite;

import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that takes touches: pressed by a touch down on it, clicked when that touch comes up on
 * it.
 */
public class ButtonSprite extends AnimatedSprite {

	/**
	 * Null until set; with no listener, a touch up still clears the pressed flag but nothing is
	 * called.
	 */
	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(final float pX, final float pY, final String pRegionName, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pRegionName, pVertexBufferObjectManager);
		this.setIgnoreTouch(false);
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			this.mPressed = true;
		} else if (pSceneTouchEvent.isActionUp() && this.mPressed) {
			this.mPressed = false;
			if (this.mOnClickListener != null) {
				this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		// Returned for down, move and up alike.
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
