/*
 * Moves an entity along x only, between two values over a duration; y is left as it is.
 */
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

public class MoveXModifier extends DurationEntityModifier {

	private final float mFrom, mTo;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this(pDuration, pFromX, pToX, null);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFrom = pFromX;
		this.mTo = pToX;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercent) {
		// From 0 to 100 over 2 seconds, 0.5 seconds in gives pPercent 0.25 and x 25.
		pItem.setX(lerp(this.mFrom, this.mTo, pPercent));
	}
}
