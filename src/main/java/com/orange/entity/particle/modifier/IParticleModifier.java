package com.orange.entity.particle.modifier;

import com.orange.entity.IEntity;
import com.orange.entity.particle.Particle;
import com.orange.entity.particle.initializer.IParticleInitializer;

/**
 * Changes each particle as it ages, on every update.
 */
public interface IParticleModifier<T extends IEntity> extends IParticleInitializer<T> {
	void onUpdateParticle(Particle<T> pParticle);
}
