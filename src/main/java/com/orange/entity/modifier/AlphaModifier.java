/*
 * Fades an entity's alpha between two values over a fixed duration. DurationEntityModifier
 * supplies the fraction of time gone, and this class only turns that fraction into an alpha.
 */
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {

	private final float mFrom, mTo;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFrom = pFromAlpha;
		this.mTo = pToAlpha;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercent) {
		// Fading from 1 to 0 over 2 seconds, pPercent is 0.5 after 1 second, which gives alpha
		// 0.5.
		pItem.setAlpha(lerp(this.mFrom, this.mTo, pPercent));
	}
}
