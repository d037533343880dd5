package com.orange.entity.particle;

import com.orange.entity.particle.emitter.IParticleEmitter;
import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite particle system the renderer would draw in one batch; without a renderer it behaves
 * the same.
 */
public class BatchedSpriteParticleSystem extends SpriteParticleSystem {

	public BatchedSpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
	}
}
