/*
 * Produces a short burst of firework particles at a point. The sprite only supplies the position
 * and the texture region. What is attached to the scene is a separate particle system, and that
 * system removes and disposes of itself when a 3-second alpha modifier ends.
 */
package com.fenvibex.star.entity;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.particle.BatchedSpriteParticleSystem;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.util.color.Color;
import com.orange.util.modifier.IModifier;

public class FireSprite extends AnimatedSprite {
    private Scene mScene;
    /**
     * Point holds the texture region names picked by the color argument; color must be 0 to 4.
     */
    public static final Color[] star_color = new Color[]{Color.RED, Color.YELLOW, Color.PINK, Color.GREEN, Color.BLUE};
    public static final String[] Point = new String[]{"fireworks1", "fireworks2", "fireworks3", "fireworks4", "fireworks5"};
    public float x, y;

    public FireSprite(float pX, float pY, Scene scene, int color) {
        super(pX, pY, 16, 16, Point[color], scene.getVertexBufferObjectManager());
        mScene = scene;
        // The position is stored before disappear() runs because the emitter is placed at x and y.
        x = pX;
        y = pY;
        disappear();
    }

    private void disappear() {
        PointParticleEmitter pointPartcEmitter = new PointParticleEmitter(x, y);
        // Emits 100 particles per second, with at most 15 alive at once, using this sprite's
        // texture region.
        final BatchedSpriteParticleSystem mPartic = new BatchedSpriteParticleSystem(pointPartcEmitter, 100, 100, 15, getTextureRegion(), mScene.getVertexBufferObjectManager());
        // Each particle gets a random velocity between -50 and 50 on both axes, so the burst
        // spreads in all directions.
        final VelocityParticleInitializer initializer = new VelocityParticleInitializer(-50, 50, -50, 50);
        mPartic.addParticleInitializer(initializer);


        // Shrinks each particle from scale 2 down to 0 between particle ages 0 and 3 seconds.
        final ScaleParticleModifier spriteParticleModifier = new ScaleParticleModifier(0.0f, 3.0f, 2.0f, 0.0f);
        mPartic.addParticleModifier(spriteParticleModifier);


        // Fades the whole system from alpha 1 to 0.8 over 3 seconds. Its end is mainly used as the
        // moment for teardown.
        AlphaModifier alphaModifier = new AlphaModifier(3.0f, 1, 0.8f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Modifiers and initializers are removed before detaching, and dispose() comes
                // last so the system is no longer in the scene when its resources are freed.
                mPartic.removeParticleModifier(spriteParticleModifier);
                mPartic.removeParticleInitializer(initializer);
                mPartic.clearEntityModifiers();
                mPartic.detachSelf();
                mPartic.dispose();
            }
        });
        mPartic.registerEntityModifier(alphaModifier);
        mScene.attachChild(mPartic);
    }

}
