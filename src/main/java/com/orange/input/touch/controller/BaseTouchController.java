/*
 * Holds the single callback and wraps each fired touch in a new TouchEvent. Handling motion events
 * and touch options is left to subclasses.
 */
package com.orange.input.touch.controller;

import com.orange.input.touch.TouchEvent;

public abstract class BaseTouchController implements ITouchController {

	private ITouchEventCallback mTouchEventCallback;

	@Override
	public void setTouchEventCallback(final ITouchEventCallback pTouchEventCallback) {
		this.mTouchEventCallback = pTouchEventCallback;
	}

	/**
	 * pAction: 0 down, 1 move, 2 up.
	 */
	protected boolean fireTouchEvent(final float pX, final float pY, final int pAction, final int pPointerID) {
		// With no callback set, the touch is dropped and false returned; the pointer ID is not
		// passed on.
		return this.mTouchEventCallback != null && this.mTouchEventCallback.onTouchEvent(new TouchEvent(pX, pY, pAction));
	}
}
