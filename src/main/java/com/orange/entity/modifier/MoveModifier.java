/*
 * Moves an entity in a straight line between two points over a duration, setting both coordinates
 * from the same fraction of time gone.
 */
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

public class MoveModifier extends DurationEntityModifier {

	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration, null);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercent) {
		// Sets absolute positions, unlike MoveByModifier's offsets, so any other move of the
		// entity is overwritten on each step.
		pItem.setPosition(lerp(this.mFromX, this.mToX, pPercent), lerp(this.mFromY, this.mToY, pPercent));
	}
}
