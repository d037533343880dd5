/*
 * Wraps one modifier. Each time that modifier finishes, this counts a loop and resets the
 * modifier, and seconds left in the frame go on into the next run.
 */
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/**
 * Runs a modifier a number of times, or without end.
 */
public class LoopEntityModifier extends EntityModifier {

	/**
	 * Marks a loop with no end; mFinished is then never set by counting.
	 */
	private static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
		super(null);
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		// Stops when the frame is used up or the last loop has ended.
		while (left > 0 && !this.mFinished) {
			final float used = this.mModifier.onUpdate(left, pItem);
			left -= used;
			if (this.mModifier.isFinished()) {
				this.mLoop++;
				// With a count of 2, the second finish makes mLoop 2, so this stops without a
				// reset and the inner modifier stays finished.
				if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
					this.mFinished = true;
				} else {
					this.mModifier.reset();
				}
			}
			// An inner modifier that takes no time, such as one of zero duration, would spin
			// forever without this break.
			if (used == 0) {
				break;
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
		this.mModifier.reset();
	}
}
