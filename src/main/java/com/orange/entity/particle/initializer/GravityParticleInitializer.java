/*
 * Uses equal bounds on each axis, so the random pick always returns exactly that value.
 */
package com.orange.entity.particle.initializer;

import com.orange.entity.IEntity;

/**
 * A fixed downward acceleration, earth's gravity until set otherwise.
 */
public class GravityParticleInitializer<T extends IEntity> extends AccelerationParticleInitializer<T> {

	private static final float GRAVITY_EARTH = 9.80665f;

	public GravityParticleInitializer() {
		// Sets x to 0 and both y bounds to the same value, so every particle gets the same
		// downward pull.
		super(0, 0, GRAVITY_EARTH, GRAVITY_EARTH);
	}

	public void setAccelerationY(final float pAccelerationY) {
		// Affects only particles spawned after the call.
		this.mMinY = this.mMaxY = pAccelerationY;
	}
}
