/*
 * Turns Android MotionEvents into engine touch events through fireTouchEvent, choosing between a
 * multi-touch and a single-touch path from TouchOptions. Multi-touch reports a down or up only for
 * the pointer that caused the action, and reports every pointer on a move. setTouchOptions must be
 * called first, since every event reads mTouchOptions.
 */
package com.orange.input.touch.controller;

import android.view.MotionEvent;

import com.orange.engine.options.TouchOptions;
import com.orange.input.touch.TouchEvent;

public class AndroidTouchController extends BaseTouchController {

	/**
	 * mTouchOptions:触摸选项
	 * 
	 */
	TouchOptions mTouchOptions;

	// 触摸事件类型: 0 = 按下, 1 = 移动, 2 = 抬起
	public void onHandleMotionEvent(final MotionEvent pMotionEvent) {
		// Read on every event, so new options take effect from the next event.
		if (mTouchOptions.needsMultiTouch()) {
			// Masking drops the pointer-index bits: 0x0205, a third finger down, becomes 5,
			// ACTION_POINTER_DOWN.
			final int action = pMotionEvent.getAction() & MotionEvent.ACTION_MASK;
			
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					this.onHandleTouchAction(TouchEvent.ACTION_DOWN, pMotionEvent);
					break;
				case MotionEvent.ACTION_MOVE:
					this.onHandleTouchMove(TouchEvent.ACTION_MOVE, pMotionEvent);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				// Cancel and outside are reported as up, so a gesture that ends this way still
				// releases its pointer.
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					this.onHandleTouchAction(TouchEvent.ACTION_UP, pMotionEvent);
					break;
				default:
					// Any other masked action, such as a hover, throws instead of being ignored.
					throw new IllegalArgumentException("Invalid Action detected: " + action);
			}
			
		} else {
			// Single-touch always reports pointer ID 0. The action is masked as above, so another
			// finger's ACTION_POINTER_DOWN/UP (0x105, 0x106) matches its case instead of throwing.
			final int action = pMotionEvent.getAction() & MotionEvent.ACTION_MASK;
			
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), TouchEvent.ACTION_DOWN, 0);
					break;
				case MotionEvent.ACTION_MOVE:
					fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), TouchEvent.ACTION_MOVE, 0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), TouchEvent.ACTION_UP, 0);
					break;
				default:
					throw new IllegalArgumentException("Invalid Action detected: " + action);
			}
		}
	}

	private void onHandleTouchMove(final int touchEventType, final MotionEvent pMotionEvent) {
		// Pointer IDs, not indexes, are passed on, because IDs stay fixed for a finger while
		// indexes can shift as fingers lift.
		for(int i = pMotionEvent.getPointerCount() -1; i >= 0; i--) {
			final int pointerID = pMotionEvent.getPointerId( i);
			fireTouchEvent(pMotionEvent.getX( i), pMotionEvent.getY( i), touchEventType, pointerID);
		}
	}
	
	private void onHandleTouchAction(final int pTouchAction, final MotionEvent pMotionEvent) {
		// A plain ACTION_DOWN carries index bits of zero, giving index 0.
		int pointerIndex = getPointerIndex(pMotionEvent);
		
		final int pointerID = pMotionEvent.getPointerId( pointerIndex);
		fireTouchEvent(pMotionEvent.getX( pointerIndex), pMotionEvent.getY( pointerIndex), pTouchAction, pointerID);
	}
	/** 
     * Extracts the index of the pointer that caused the action from the action's pointer-index bits.
     */  
	private static int getPointerIndex(final MotionEvent ev) {
		// Action 0x0106 yields (0x0106 & 0xFF00) >> 8 = 1, the second pointer.
		return (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}

	@Override
	public void setTouchOptions(TouchOptions touchOptions) {
		this.mTouchOptions = touchOptions;
	}
}
