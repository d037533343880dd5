package com.orange.entity.particle.initializer;

import com.orange.entity.IEntity;
import com.orange.entity.particle.Particle;

/**
 * Gives each particle an acceleration, in units per second squared, picked between the bounds.
 */
public class AccelerationParticleInitializer<T extends IEntity> extends VelocityParticleInitializer<T> {

	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		super(pMinAccelerationX, pMaxAccelerationX, pMinAccelerationY, pMaxAccelerationY);
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setAcceleration(random(this.mMinX, this.mMaxX), random(this.mMinY, this.mMaxY));
	}
}
