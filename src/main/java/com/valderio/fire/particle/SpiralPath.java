/*
 * Holds one particle effect and moves it around the screen center in steps, keeping its own
 * position, radius and angle.
 */
package com.valderio.fire.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.util.ArrayList;

public class SpiralPath {
    private float x;
    private float y;
    private float radius;
    private float angle;

    private ParticleEffect effect;
    private ArrayList<ParticleEffect> effects;

    public SpiralPath(float radius, float angle) {
        this.radius = radius;
        this.angle = angle;

        this.effect = new ParticleEffect();
        effects =  new ArrayList<ParticleEffect>();
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    /**
     * Shifts the point along its circle from the old angle to the new one. With radius 10, angle 0
     * and da π/2, x moves by +10 and y by -10, a clockwise quarter turn in y-up space.
     */
    public void advance(float da) {
        x += radius * (Math.sin(angle + da) - Math.sin(angle));
        y += radius * (Math.cos(angle + da) - Math.cos(angle));
        angle += da;

        effect.setPosition(x, y);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        effect.setPosition(x, y);
    }

    public void setEffect(ParticleEffect effect) {
        this.effect = effect;
    }

    public void dispose() {
        effect.dispose();
    }

}
