/*
 * Sets the starting scale at spawn, then on each update interpolates by the particle's age inside
 * the time window.
 */
package com.orange.entity.particle.modifier;

import com.orange.entity.IEntity;
import com.orange.entity.particle.Particle;

/**
 * Scales each particle from one value to another between two ages, in seconds.
 */
public class ScaleParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	private final float mFromTime, mToTime, mFromScale, mToScale;

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		// Gives the particle its starting scale before fromTime is reached.
		pParticle.getEntity().setScale(this.mFromScale);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float age = pParticle.getLifeTime();
		// Outside the window the scale is left alone: it stays at the start value before the
		// window and keeps the last value set after it, which may not be exactly mToScale. A
		// window from 0 to 2 seconds scaling 1 to 3 gives 1.5 at age 0.5.
		if (age >= this.mFromTime && age <= this.mToTime) {
			pParticle.getEntity().setScale(this.mFromScale + (this.mToScale - this.mFromScale) * (age - this.mFromTime) / (this.mToTime - this.mFromTime));
		}
	}
}
