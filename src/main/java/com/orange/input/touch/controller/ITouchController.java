package com.orange.input.touch.controller;

import android.view.MotionEvent;

import com.orange.engine.options.TouchOptions;
import com.orange.input.touch.TouchEvent;

/**
 * Turns the surface's motion events into touch events for a callback (the engine).
 */
public interface ITouchController {

	void onHandleMotionEvent(MotionEvent pMotionEvent);

	void setTouchOptions(TouchOptions pTouchOptions);

	void setTouchEventCallback(ITouchEventCallback pTouchEventCallback);

	interface ITouchEventCallback {
		boolean onTouchEvent(TouchEvent pTouchEvent);
	}
}
