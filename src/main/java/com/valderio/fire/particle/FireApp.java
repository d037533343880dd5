/*
 * Draws short-lived particle bursts wherever the screen is touched or dragged. On create it writes
 * a particle-effect description, with its tint colors taken from saved preferences, then loads it
 * as the template of a pool. Touch handlers obtain pooled copies and add them to a list. Render
 * draws every listed effect each frame and hands completed ones back to the pool. Drag spawning is
 * throttled by a pixel spacing measured from the last point where a drag spawned an effect.
 */
package com.valderio.fire.particle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valderio.fire.FireContext;
import com.valderio.fire.storage.FileStore;
import com.valderio.fire.storage.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;

public class FireApp implements ApplicationListener {
    private ParticleEffect effect;
    private ParticleEffectPool pool;
    private ArrayList<ParticleEffect> effects;
    private SpriteBatch batch;

    private String fileName;

    /**
     * Minimum distance in pixels, on either axis alone, that a drag must cover since the last drag
     * spawn before another effect is spawned.
     */
    private int spacing;
    /**
     * Position of the last drag spawn. Only touchDragged updates it, so it starts at 0,0 and
     * touchDown does not reset it.
     */
    private int touchX;
    private int touchY;

    public FireApp(int spacing) {
        this(spacing, "fire.p");
    }

    public FireApp(int spacing, String fileName) {
        this.spacing = spacing;
        this.fileName = fileName;
    }

    /**
     * Builds the effect text in three pieces: a fixed head ending at the tint color count, the
     * tint colors from preference key color-data (or a default when unset), then a fixed tail. The
     * result is saved as fire.p on every create.
     */
    private void createConfig() {
        String data = "Untitled\n- Delay -\nactive: false\n- Duration - \nlowMin: 3000.0\nlowMax: 3000.0\n- Count - \nmin: 0\nmax: 200\n- Emission - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 250.0\nhighMax: 250.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Life - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 500.0\nhighMax: 1000.0\nrelative: false\nscalingCount: 3\nscaling0: 1.0\nscaling1: 1.0\nscaling2: 0.3\ntimelineCount: 3\ntimeline0: 0.0\ntimeline1: 0.66\ntimeline2: 1.0\n- Life Offset - \nactive: false\n- X Offset - \nactive: false\n- Y Offset - \nactive: false\n- Spawn Shape - \nshape: point\n- Spawn Width - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 0.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Spawn Height - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 0.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Scale - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 32.0\nhighMax: 32.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Velocity - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 30.0\nhighMax: 300.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Angle - \nactive: true\nlowMin: 90.0\nlowMax: 90.0\nhighMin: 45.0\nhighMax: 135.0\nrelative: false\nscalingCount: 3\nscaling0: 1.0\nscaling1: 0.0\nscaling2: 0.0\ntimelineCount: 3\ntimeline0: 0.0\ntimeline1: 0.5\ntimeline2: 1.0\n- Rotation - \nactive: false\n- Wind - \nactive: false\n- Gravity - \nactive: false\n- Tint - \ncolorsCount: 3\n";
        data += PrefsStore.getString(FireContext.appContext, "color-data", "colors0: 1.0\ncolors1: 0.12156863\ncolors2: 0.047058824\n");
        data += "timelineCount: 1\ntimeline0: 0.0\n- Transparency - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 1.0\nhighMax: 1.0\nrelative: false\nscalingCount: 4\nscaling0: 0.0\nscaling1: 1.0\nscaling2: 0.75\nscaling3: 0.0\ntimelineCount: 4\ntimeline0: 0.0\ntimeline1: 0.2\ntimeline2: 0.8\ntimeline3: 1.0\n- Options - \nattached: false\ncontinuous: false\naligned: false\nadditive: true\nbehind: false\npremultipliedAlpha: false\n- Image Path -\nfire.png\n";
        FileStore.saveString(FireContext.appContext, data, "fire.p");
    }

    private void spawnEffect(int x, int y) {
        ParticleEffectPool.PooledEffect effect = this.pool.obtain();
        // Touch y grows downward while the batch draws with y growing upward, so y is flipped
        // against the window height; a touch at y 100 on a 1920-high window places the effect at
        // 1820.
        effect.setPosition(x, Gdx.graphics.getHeight() - y);
        this.effects.add(effect);
    }

    @Override
    public void create() {
        createConfig();
        batch = new SpriteBatch();
        effect = new ParticleEffect();
        // Image paths named inside the effect file are resolved against the internal data folder.
        effect.load(Gdx.files.local(fileName), Gdx.files.internal("data/"));
        // The loaded effect is the pool's template; 5 is the pool's initial capacity and 20 the
        // most free effects it keeps.
        pool = new ParticleEffectPool(effect, 5, 20);
        effects = new ArrayList<ParticleEffect>();

        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Every press spawns one effect whatever the spacing, and returning false marks
                // the event as not handled.
                spawnEffect(screenX, screenY);
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                // With spacing 20 and the last spawn at (100,100), a drag to (115,121) moves 21 on
                // y and spawns. A drag to (115,119) spawns nothing and leaves the recorded point
                // as it is.
                if (Math.abs(screenX - touchX) >= spacing || Math.abs(screenY - touchY) >= spacing) {
                    spawnEffect(screenX, screenY);
                    touchX = screenX;
                    touchY = screenY;
                }

                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        });
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 0);

        batch.begin();
        // A finished effect goes back to its pool and leaves the list.
        for (Iterator<ParticleEffect> it = effects.iterator(); it.hasNext();) {
            ParticleEffect effect = it.next();
            // draw advances each effect by the frame's elapsed time before drawing it, so update
            // and drawing happen in one pass.
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            // The written file marks the effect as not continuous, so effects finish. The cast
            // holds because every listed effect came from pool.obtain.
            if (effect.isComplete()) {
                ((ParticleEffectPool.PooledEffect) effect).free();
                it.remove();
            }
        }
        batch.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the template and the batch, then empties both the pool and the list of live
        // effects.
        effect.dispose();
        batch.dispose();
        pool.clear();
        effects.clear();
    }
}
