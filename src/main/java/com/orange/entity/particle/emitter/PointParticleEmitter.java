/*
 * Writes the same fixed centre into the caller's array on every call.
 */
package com.orange.entity.particle.emitter;

/**
 * Emits every particle at one point.
 */
public class PointParticleEmitter implements IParticleEmitter {

	private final float mCenterX, mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		// Overwrites both slots, so the array needs a length of at least 2.
		pOffset[0] = this.mCenterX;
		pOffset[1] = this.mCenterY;
	}
}
