/*
 * Runs the same touch-driven particle playback as BaseParticleScreen, as its own standalone copy.
 * The difference is that create first writes a particle definition text and then loads the effect
 * from a local file rather than an internal asset. The definition's tint colors come from the
 * "color-data" preference, so each create picks up the currently stored colors. As in the base,
 * create must run before render or dispose, and touch down always spawns an effect. Drags spawn
 * only after moving threshold pixels on either axis, and render returns completed effects to the
 * pool.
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

public class BubbleScreen implements ApplicationListener {

    private SpriteBatch              batch;
    private ParticleEffectPool       pool;
    private ArrayList<ParticleEffect> effects;

    private int                       threshold;
    private int                       lastX, lastY;

    private ParticleEffect            effect;
    private String                    particleFile;

    /**
     * Defaults to bubble.p, the name create saves the generated definition under.
     */
    public BubbleScreen (int threshold) {
        this(threshold, "bubble.p");
    }

    public BubbleScreen (int threshold, String particleFile) {
        this.threshold = threshold;
        this.particleFile = particleFile;
    }

    private void spawnEffect (int x, int y) {
        ParticleEffect pooledEffect = pool.obtain();
        pooledEffect.setPosition(x, Gdx.graphics.getHeight() - y);
        effects.add(pooledEffect);
    }

    @Override
    public void create () {

		// Rebuilds the whole definition in the libGDX particle editor format on every create and
		// saves it as bubble.p, whatever particleFile holds. The colors section is spliced in from
		// the "color-data" preference, falling back to one default color; because colorsCount is
		// fixed at 3, a stored value must supply exactly the colors0 to colors2 lines. With
		// continuous set to false and a 3000 ms duration, each spawned effect eventually
		// completes, which is what lets render free it.
		FileStore.saveString(FireContext.appContext,
				"Untitled\n"
				+ "- Delay -\nactive: true\nlowMin: 0.0\nlowMax: 0.0\n"
				+ "- Duration - \nlowMin: 3000.0\nlowMax: 3000.0\n"
				+ "- Count - \nmin: 0\nmax: 200\n"
				+ "- Emission - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 250.0\nhighMax: 250.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
				+ "- Life - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 500.0\nhighMax: 1000.0\nrelative: false\nscalingCount: 3\nscaling0: 1.0\nscaling1: 1.0\nscaling2: 0.3\ntimelineCount: 3\ntimeline0: 0.0\ntimeline1: 0.66\ntimeline2: 1.0\n"
				+ "- Life Offset - \nactive: false\n"
				+ "- X Offset - \nactive: false\n"
				+ "- Y Offset - \nactive: false\n"
				+ "- Spawn Shape - \nshape: point\n"
				+ "- Spawn Width - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 0.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
				+ "- Spawn Height - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 0.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
				+ "- Scale - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 32.0\nhighMax: 32.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
				+ "- Velocity - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 30.0\nhighMax: 300.0\nrelative: false\nscalingCount: 1\nscaling0: 0.9818182\ntimelineCount: 1\ntimeline0: 0.0\n"
				+ "- Angle - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 360.0\nhighMax: 0.0\nrelative: false\nscalingCount: 3\nscaling0: 1.0\nscaling1: 1.0\nscaling2: 1.0\ntimelineCount: 3\ntimeline0: 0.0\ntimeline1: 0.5479452\ntimeline2: 1.0\n"
				+ "- Rotation - \nactive: false\n" + "- Wind - \nactive: false\n" + "- Gravity - \nactive: false\n"

				+ "- Tint - \n" + "colorsCount: 3\n"

				// Colors
				+ PrefsStore.getString(FireContext.appContext, "color-data",
						"colors0: 1.0\ncolors1: 0.12156863\ncolors2: 0.047058824\n")
				+ "timelineCount: 1\n" + "timeline0: 0.0\n"

				+ "- Transparency - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 1.0\nhighMax: 1.0\nrelative: false\nscalingCount: 4\nscaling0: 0.0\nscaling1: 1.0\nscaling2: 0.75\nscaling3: 0.0\ntimelineCount: 4\ntimeline0: 0.0\ntimeline1: 0.19863014\ntimeline2: 0.8\ntimeline3: 1.0\n"
				+ "- Options - \nattached: false\ncontinuous: false\naligned: false\nadditive: true\nbehind: false\npremultipliedAlpha: false\n"
				+ "- Image Path -\n" + "circle.png\n", "bubble.p");

        batch = new SpriteBatch();
        // Unlike the base screen, particleFile is read as a local file rather than an internal
        // asset; only the image directory stays internal.
        effect = new ParticleEffect();

		// 粒子效果所用的图片从 data 目录加载
		effect.load(Gdx.files.local(particleFile), Gdx.files.internal("data/"));

        // The pool creates new copies when empty and retains at most 20 freed ones, starting at
        // capacity 5.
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

                // Example with threshold 30: after a spawn at (200,300), a drag to (220,320) moves
                // 20 on each axis and spawns nothing, while a drag to (200,340) spawns and resets
                // the reference.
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
        // The batch and the template effect give up their native resources, while the pool and
        // live list are only emptied.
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
            // draw both advances each effect by the frame's delta time and renders it, so effects
            // age only while render runs.
            ParticleEffect effect = it.next();
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            // Only pool.obtain adds to the list, so each entry is a PooledEffect and the cast
            // holds; free returns it to the pool before its removal.
            if (effect.isComplete()) {
                ((ParticleEffectPool.PooledEffect) effect).free();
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
