package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/**
 * A modifier that runs for a fixed time and sets a value from the fraction of that time gone.
 */
public abstract class DurationEntityModifier extends EntityModifier {

	private final float mDuration;
	private float mElapsed;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pListener);
		this.mDuration = pDuration;
	}

	@Override
	protected void onStart(final IEntity pItem) {
		this.onSetValue(pItem, 0);
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mElapsed);
		this.mElapsed += used;
		this.mFinished = this.mElapsed >= this.mDuration;
		this.onSetValue(pItem, this.mFinished ? 1 : this.mElapsed / this.mDuration);
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mElapsed = 0;
	}

	/** pPercent runs from 0 at the start to 1 at the end. */
	protected abstract void onSetValue(IEntity pItem, float pPercent);

	protected static float lerp(final float pFrom, final float pTo, final float pPercent) {
		return pFrom + (pTo - pFrom) * pPercent;
	}
}
