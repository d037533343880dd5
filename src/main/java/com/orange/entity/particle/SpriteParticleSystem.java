/*
 * Each update picks a random rate between the bounds and adds the due fraction of particles. It
 * spawns whole particles while below the maximum, then advances every particle and applies each
 * modifier to it. Spawning runs the initializers first, then each modifier's own setup. Update and
 * dispose lock on the system, so the particle list is never cleared during an update. The
 * initializer and modifier lists are copy-on-write, so they can change while an update walks them.
 */
package com.orange.entity.particle;

import com.orange.entity.Entity;
import com.orange.entity.particle.emitter.IParticleEmitter;
import com.orange.entity.particle.initializer.IParticleInitializer;
import com.orange.entity.particle.modifier.IParticleModifier;
import com.orange.entity.sprite.Sprite;
import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Spawns sprites of one region at its emitter, at a rate between the bounds (per second), up to a
 * maximum alive at once; initializers set each one up, modifiers change it as it ages. Particles
 * live until the system is disposed.
 */
public class SpriteParticleSystem extends Entity {

	/**
	 * One generator shared by every system, used only for the per-update rate.
	 */
	private static final Random RANDOM = new Random();

	private final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	/**
	 * Copy-on-write, so an add or remove during an update does not break the loop that is walking
	 * the list.
	 */
	private final CopyOnWriteArrayList<IParticleInitializer<Sprite>> mParticleInitializers = new CopyOnWriteArrayList<IParticleInitializer<Sprite>>();
	private final CopyOnWriteArrayList<IParticleModifier<Sprite>> mParticleModifiers = new CopyOnWriteArrayList<IParticleModifier<Sprite>>();
	/**
	 * Only touched inside code that locks on this system.
	 */
	private final ArrayList<Particle<Sprite>> mParticles = new ArrayList<Particle<Sprite>>();
	/**
	 * Fractional particles carried between updates, so low rates still spawn over time.
	 */
	private float mParticlesDueToSpawn;

	public SpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public boolean removeParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
		return this.mParticleInitializers.remove(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public boolean removeParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
		return this.mParticleModifiers.remove(pParticleModifier);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		synchronized (this) {
			// A fresh rate is drawn on every update. For example, bounds 10 and 20 with a draw of
			// 0.5 give 15 per second; a 0.1 second frame then adds 1.5, one particle spawns and
			// 0.5 is kept.
			this.mParticlesDueToSpawn += pSecondsElapsed * (this.mRateMinimum + RANDOM.nextFloat() * (this.mRateMaximum - this.mRateMinimum));
			// Stops at the maximum alive; whatever is still due stays in the count.
			for (; this.mParticlesDueToSpawn >= 1 && this.mParticles.size() < this.mParticlesMaximum; this.mParticlesDueToSpawn--) {
				this.spawnParticle();
			}
			// Particles spawned just above are advanced by this whole frame as well.
			for (final Particle<Sprite> particle : this.mParticles) {
				particle.onUpdate(pSecondsElapsed);
				for (final IParticleModifier<Sprite> modifier : this.mParticleModifiers) {
					modifier.onUpdateParticle(particle);
				}
			}
		}
	}

	private void spawnParticle() {
		final float[] position = new float[2];
		// The emitter writes its point into the array, index 0 for x and 1 for y.
		this.mParticleEmitter.getPositionOffset(position);
		// Offsets by half the region so the sprite's centre sits on the emitter point; a 32 by 32
		// region at (100, 100) gets its corner at (84, 84).
		final Sprite sprite = new Sprite(position[0] - this.mTextureRegion.getWidth() / 2, position[1] - this.mTextureRegion.getHeight() / 2, this.mTextureRegion, this.mVertexBufferObjectManager);
		final Particle<Sprite> particle = new Particle<Sprite>(sprite);
		for (final IParticleInitializer<Sprite> initializer : this.mParticleInitializers) {
			initializer.onInitializeParticle(particle);
		}
		// Modifiers set their starting state after the initializers, so values such as a starting
		// scale are set last.
		for (final IParticleModifier<Sprite> modifier : this.mParticleModifiers) {
			modifier.onInitializeParticle(particle);
		}
		this.mParticles.add(particle);
	}

	@Override
	public synchronized void dispose() {
		// Synchronized like the update block, so clearing cannot happen while particles are being
		// walked.
		this.mParticles.clear();
	}
}
