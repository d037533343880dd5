package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/**
 * Moves an entity by an offset from wherever it is, so it can run alongside other moves.
 */
public class MoveByModifier extends DurationEntityModifier {

	private final float mX, mY;
	private float mPercentDone;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		super(pDuration, null);
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercent) {
		final float step = pPercent - this.mPercentDone;
		this.mPercentDone = pPercent;
		pItem.setPosition(pItem.getX() + this.mX * step, pItem.getY() + this.mY * step);
	}

	@Override
	public void reset() {
		super.reset();
		this.mPercentDone = 0;
	}
}
