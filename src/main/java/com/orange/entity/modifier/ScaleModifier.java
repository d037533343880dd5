/*
 * Sets an entity's scale over a fixed duration, moving linearly from the start factor to the end
 * factor as the duration's fraction gone rises from 0 to 1.
 */
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {

	private final float mFrom, mTo;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, null);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFrom = pFromScale;
		this.mTo = pToScale;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercent) {
		// Sets an absolute scale, not an offset: from 1 to 3 at halfway, lerp gives 1 + 2 × 0.5 =
		// 2.
		pItem.setScale(lerp(this.mFrom, this.mTo, pPercent));
	}
}
