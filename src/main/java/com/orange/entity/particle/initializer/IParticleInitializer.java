package com.orange.entity.particle.initializer;

import com.orange.entity.IEntity;
import com.orange.entity.particle.Particle;

/**
 * Sets up each particle as it is spawned.
 */
public interface IParticleInitializer<T extends IEntity> {
	void onInitializeParticle(Particle<T> pParticle);
}
