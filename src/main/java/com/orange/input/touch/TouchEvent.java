/*
 * Carries one touch: its position and an action code fixed at construction. The position can be
 * changed afterwards with set.
 */
package com.orange.input.touch;

/**
 * A touch: where and what (0 down, 1 move, 2 up); the pointer is not kept.
 */
public class TouchEvent {

	/**
	 * A code outside 0 to 2 matches none of the three isAction tests.
	 */
	public static final int ACTION_DOWN = 0, ACTION_MOVE = 1, ACTION_UP = 2;

	private float mX, mY;
	private final int mAction;

	public TouchEvent(final float pX, final float pY, final int pAction) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	/**
	 * Only the position changes; the action stays as built.
	 */
	public void set(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public boolean isActionDown() {
		return this.mAction == ACTION_DOWN;
	}

	public boolean isActionMove() {
		return this.mAction == ACTION_MOVE;
	}

	public boolean isActionUp() {
		return this.mAction == ACTION_UP;
	}
}
