/*
 * Sets nothing on the entity; it only uses up its duration, so it can hold a sequence back.
 */
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercent) {
	}
}
