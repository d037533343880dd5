package com.orange.entity.particle.emitter;

public interface IParticleEmitter {
	/** Where the next particle's centre goes: x and y written to pOffset[0] and pOffset[1]. */
	void getPositionOffset(float[] pOffset);
}
