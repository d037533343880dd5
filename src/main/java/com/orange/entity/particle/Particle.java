/*
 * Integrates motion per update: lifetime grows, acceleration changes velocity, then velocity moves
 * the entity. Lifetime is read by particle modifiers to decide what to change.
 */
package com.orange.entity.particle;

import com.orange.entity.IEntity;

/**
 * One particle: an entity moved by its velocity, which its acceleration changes.
 */
public class Particle<T extends IEntity> {

	private final T mEntity;
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;
	private float mLifeTime;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public T getEntity() {
		return this.mEntity;
	}

	/** Seconds since the particle was spawned. */
	public float getLifeTime() {
		// Summed from the seconds passed to onUpdate, so it counts only updates the particle
		// received.
		return this.mLifeTime;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	/**
	 * Package-private so that the particle system in this package drives it. Velocity changes
	 * before the move, so acceleration already acts in this step. For example, with acceleration
	 * 10, velocity 0 and a 0.1 second step, velocity becomes 1 and the entity moves 0.1.
	 */
	void onUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		this.mEntity.setPosition(this.mEntity.getX() + this.mVelocityX * pSecondsElapsed, this.mEntity.getY() + this.mVelocityY * pSecondsElapsed);
	}
}
