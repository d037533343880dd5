package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/**
 * Runs its modifiers side by side and finishes with the longest.
 */
public class ParallelEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		super(null);
		this.mModifiers = pModifiers;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		boolean finished = true;
		for (final IEntityModifier modifier : this.mModifiers) {
			if (!modifier.isFinished()) {
				// Each child still running gets the whole frame, and used keeps the largest share
				// any child took.
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			}
			finished &= modifier.isFinished();
		}
		this.mFinished = finished;
		// While any child runs, the whole frame counts as used. Once all are done, the most any
		// child took is returned. For example, with children of 1 and 2 seconds at 1.8 seconds
		// gone and a 0.5 second frame, the longer child takes 0.2, so 0.2 is returned and 0.3 is
		// left for an enclosing sequence or loop.
		return finished ? used : pSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
