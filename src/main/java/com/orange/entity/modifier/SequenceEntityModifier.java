package com.orange.entity.modifier;

import com.orange.entity.IEntity;

import com.orange.util.modifier.IModifier;

/**
 * Runs its modifiers one after another; time left over when one finishes goes to the next.
 */
public class SequenceEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;
	/**
	 * Index of the running child; it equals the array length once every child has finished.
	 */
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		super(pListener);
		this.mModifiers = pModifiers;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (this.mCurrent < this.mModifiers.length) {
			final IModifier<IEntity> modifier = this.mModifiers[this.mCurrent];
			// A child that finishes takes only what it still needed. For example, with a 0.5
			// second frame and a child that has 0.2 seconds left, the child takes 0.2 and the next
			// child starts with 0.3.
			left -= modifier.onUpdate(left, pItem);
			if (!modifier.isFinished()) {
				// The current child used the rest of the frame, so later children wait for the
				// next update.
				break;
			}
			this.mCurrent++;
		}
		this.mFinished = this.mCurrent == this.mModifiers.length;
		// Less than the frame is returned only when the last child finished inside it; an empty
		// array finishes at once, using 0.
		return pSecondsElapsed - left;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrent = 0;
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
