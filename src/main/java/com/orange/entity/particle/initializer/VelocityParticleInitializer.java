/*
 * Picks each axis independently and uniformly between its bounds, once per spawned particle.
 */
package com.orange.entity.particle.initializer;

import com.orange.entity.IEntity;
import com.orange.entity.particle.Particle;

import java.util.Random;

/**
 * Gives each particle a velocity, in units per second, picked between the bounds.
 */
public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	private static final Random RANDOM = new Random();

	/**
	 * Protected so the acceleration subclasses reuse the same bounds and picking.
	 */
	protected float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinX = pMinVelocityX;
		this.mMaxX = pMaxVelocityX;
		this.mMinY = pMinVelocityY;
		this.mMaxY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.setVelocity(random(this.mMinX, this.mMaxX), random(this.mMinY, this.mMaxY));
	}

	protected static float random(final float pMin, final float pMax) {
		// The value lies from pMin up to just below pMax; bounds 10 and 30 with a draw of 0.25
		// give 15. Equal bounds return pMin exactly, and swapped bounds still give values between
		// them.
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
