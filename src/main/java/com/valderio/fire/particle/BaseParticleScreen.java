/*
 * Plays a particle effect wherever the screen is touched. create loads a template effect from an
 * internal file, builds a pool of copies, an empty list of live effects and a sprite batch, and
 * installs a touch handler that spawns copies. create must run before render, spawnEffect or
 * dispose, since those use what it builds. Every frame, render draws each live effect and hands
 * completed ones back to the pool.
 */
package com.valderio.fire.particle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseParticleScreen implements ApplicationListener {

    protected SpriteBatch              batch;
    protected ParticleEffectPool       pool;
    protected ArrayList<ParticleEffect> effects;

    protected int                       threshold;
    /**
     * Position of the last drag that spawned an effect; both start at 0, and touchDown does not
     * update them.
     */
    protected int                       lastX, lastY;

    protected ParticleEffect            effect;
    protected String                    particleFile;

    public BaseParticleScreen (int threshold, String particleFile) {
        this.threshold = threshold;
        this.particleFile = particleFile;
    }

    /**
     * Flips y because touch input counts from the top edge while the batch draws upward from the
     * bottom; on an 800-pixel-high screen, a touch at y=100 places the effect at y=700.
     */
    protected void spawnEffect (int x, int y) {
        ParticleEffect pooledEffect = pool.obtain();
        pooledEffect.setPosition(x, Gdx.graphics.getHeight() - y);
        effects.add(pooledEffect);
    }

    @Override
    public void create () {
        batch = new SpriteBatch();
        effect = new ParticleEffect();

        // 粒子效果所用的图片从 data 目录加载
        effect.load(Gdx.files.internal(particleFile), Gdx.files.internal("data/"));

        // The pool starts with capacity 5 and keeps at most 20 freed copies; obtain creates a new
        // copy when none is free, so live effects are not capped at 20.
        pool = new ParticleEffectPool(effect, 5, 20);
        effects = new ArrayList();

        // 监听触屏事件，当屏幕被触碰，生成"烟花"
        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean touchDown (int x, int y, int pointer, int button) {
                spawnEffect(x, y);
                return false;
            }

            @Override
            public boolean touchDragged (int x, int y, int pointer) {

                // With threshold 20 and the last spawn at (100,100), a drag to (110,125) spawns
                // because |125-100|=25 reaches 20, and (110,125) becomes the new reference; a drag
                // to (110,115) would not spawn.
                if (Math.abs(x - lastX) >= threshold ||
                    Math.abs(y - lastY) >= threshold) {
                    // 用户用手指拖动屏幕
                    spawnEffect(x, y);
                    lastX = x;
                    lastY = y;
                }
                return false;
            }

            @Override
            public boolean touchUp (int arg0, int arg1, int arg2, int arg3) {
                return false;
            }

            @Override
            public boolean mouseMoved (int arg0, int arg1) {
                return false;
            }

            @Override
            public boolean keyUp (int arg0) {
                return false;
            }

            @Override
            public boolean keyTyped (char arg0) {
                return false;
            }

            @Override
            public boolean keyDown (int arg0) {
                return false;
            }

            @Override
            public boolean scrolled (float amountX, float amountY) {
                return false;
            }
        });
    }

    @Override
    public void dispose () {
        effect.dispose();
        batch.dispose();
        pool.clear();
        effects.clear();
    }

    @Override
    public void render () {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 0);
        batch.begin();

        // A finished effect goes back to its pool and leaves the list.
        for (Iterator<ParticleEffect> it = effects.iterator(); it.hasNext();) {
            ParticleEffect effect = it.next();
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            // The cast holds because every effect in the list came from pool.obtain, which returns
            // a PooledEffect; free puts it back for reuse.
            if (effect.isComplete()) {
                ((ParticleEffectPool.PooledEffect) effect).free();
                // Removing through the iterator keeps the loop valid while the list shrinks.
                it.remove();
            }
        }

        batch.end();
    }

    @Override
    public void resize (int arg0, int arg1) {

    }
    @Override
    public void pause () {

    }
    @Override
    public void resume () {

    }
}
