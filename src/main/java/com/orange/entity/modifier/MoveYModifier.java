/*
 * Moves an entity along y only, between two values over a duration. The one constructor takes a
 * listener, which may be null.
 */
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

public class MoveYModifier extends DurationEntityModifier {

	private final float mFrom, mTo;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFrom = pFromY;
		this.mTo = pToY;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercent) {
		pItem.setY(lerp(this.mFrom, this.mTo, pPercent));
	}
}
