/*
 * Shows a field of looping particle effects laid out along a spiral around the screen center and
 * turns the whole spiral a small step on each touch. create writes an effect description to
 * spiral.p and loads it as the template of a pool. layoutSpirals then builds SpiralPath objects,
 * each holding one pooled effect plus its own radius and angle. touchDown advances every path by
 * the same angle, and render draws every path's effect each frame. Paths are only removed, and
 * their effects disposed, in clearSpirals.
 */
package com.valderio.fire.particle;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationAdapter;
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

public class SpiralApp extends ApplicationAdapter {
    private ArrayList<SpiralPath> spirals;
    private ParticleEffectPool pool;

    private float maxRadius;
    private float centerX;
    private float centerY;

    private SpriteBatch batch;
    private ParticleEffect effect;

    private Activity activity;

    public SpiralApp(Activity activity) {
        this.activity = activity;
    }

    private void updateSpirals(float da) {
        for (SpiralPath spiral : spirals) {
            spiral.advance(da);
        }
    }

    /**
     * Places one path per step of 6 pixels in radius and 0.2 radians in angle, from radius 10 and
     * angle 0, while the radius stays below half the larger display side. A 1080 by 1920 display
     * gives radii 10 to 958, which is 159 paths.
     */
    private void layoutSpirals() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        int displayHeight = wm.getDefaultDisplay().getHeight();
        maxRadius = displayWidth > displayHeight ? displayWidth : displayHeight;

        // Threshold for the next blue effect; it rises by one each time a blue effect is loaded.
        int blue = 2;

        centerX = displayWidth / 2;
        centerY = displayHeight / 2;
        float radius = 10;
        float angle = 0;
        while (radius < maxRadius / 2) {
            // Sine on x and cosine on y put angle 0 straight above the center in y-up space, so
            // radius 10 at angle 0 lands at (centerX, centerY + 10).
            float x = radius * (float)Math.sin(angle);
            float y = radius * (float)Math.cos(angle);

            // Compares angle times pi over 2 with blue. The first blue path comes at angle 1.4
            // (about 2.2 > 2), then at 2.0 (about 3.14 > 3), then at 2.6. All other paths load
            // spiral.p.
            if ((angle / 2 * Math.PI) > blue) {
                // The template is reloaded just before obtain because the pool builds each new
                // effect as a copy of the template at that moment.
                effect.reset();
                effect.load(Gdx.files.internal("data/spiral_blue.p"), Gdx.files.internal("data/"));
                blue++;
            } else {
                effect.reset();
                effect.load(Gdx.files.local("spiral.p"), Gdx.files.internal("data/"));
            }
            SpiralPath spiral = new SpiralPath(radius, angle);
            spiral.setEffect(pool.obtain());
            // Stores the absolute start point that advance later moves from, so it must come after
            // setEffect to place the pooled effect as well.
            spiral.setPosition(x + centerX, y + centerY);
            spirals.add(spiral);

            radius += 6;
            angle += 0.2f;
        }
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException while looping.
     */
    public void clearSpirals() {
        Iterator<SpiralPath> i = spirals.iterator();
        while (i.hasNext()) {
            SpiralPath spiral = i.next();
            spiral.dispose();
            i.remove();
        }
    }

    @Override
    public void create() {
        // Built like the fire effect text, with tint colors from the color-data preference, but
        // marked continuous, so these effects never complete.
        String data = "Untitled\n- Delay -\nactive: false\n- Duration - \nlowMin: -1.0\nlowMax: -1.0\n- Count - \nmin: 0\nmax: 200\n- Emission - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 250.0\nhighMax: 250.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Life - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 500.0\nhighMax: 1000.0\nrelative: false\nscalingCount: 3\nscaling0: 1.0\nscaling1: 1.0\nscaling2: 0.3\ntimelineCount: 3\ntimeline0: 0.0\ntimeline1: 0.66\ntimeline2: 1.0\n- Life Offset - \nactive: false\n- X Offset - \nactive: false\n- Y Offset - \nactive: false\n- Spawn Shape - \nshape: point\n- Spawn Width - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 0.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Spawn Height - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 0.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Scale - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 32.0\nhighMax: 32.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Velocity - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 30.0\nhighMax: 300.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n- Angle - \nactive: true\nlowMin: 90.0\nlowMax: 90.0\nhighMin: 45.0\nhighMax: 135.0\nrelative: false\nscalingCount: 3\nscaling0: 1.0\nscaling1: 0.0\nscaling2: 0.0\ntimelineCount: 3\ntimeline0: 0.0\ntimeline1: 0.5\ntimeline2: 1.0\n- Rotation - \nactive: false\n- Wind - \nactive: false\n- Gravity - \nactive: false\n- Tint - \ncolorsCount: 3\n";
        data += PrefsStore.getString(FireContext.appContext, "color-data", "colors0: 1.0\ncolors1: 0.12156863\ncolors2: 0.047058824\n");
        data += "timelineCount: 1\ntimeline0: 0.0\n- Transparency - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 1.0\nhighMax: 1.0\nrelative: false\nscalingCount: 3\nscaling0: 0.22807017\nscaling1: 0.0\nscaling2: 0.0\ntimelineCount: 3\ntimeline0: 0.0\ntimeline1: 0.4041096\ntimeline2: 1.0\n- Options - \nattached: false\ncontinuous: true\naligned: false\nadditive: true\nbehind: false\npremultipliedAlpha: false\n- Image Path -\nfire.png\n";
        FileStore.saveString(FireContext.appContext, data, "spiral.p");

        batch = new SpriteBatch();
        effect = new ParticleEffect();
        effect.load(Gdx.files.local("spiral.p"), Gdx.files.internal("data/"));

        pool = new ParticleEffectPool(effect, 5, 20);
        spirals = new ArrayList<SpiralPath>();
        // layoutSpirals needs effect and pool already set, because it reloads the one and obtains
        // from the other.
        layoutSpirals();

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
                // 4 degrees in radians
                updateSpirals(0.06981317f);
                // Each press turns every path by the same 4 degrees, and returning true marks the
                // touch as handled.
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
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
    public void dispose() {
        // Paths go first, so their pooled effects are disposed before the template and the pool.
        clearSpirals();
        batch.dispose();
        effect.dispose();
        pool.clear();
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 0);

        batch.begin();
        for (SpiralPath spiral : spirals) {
            // No completion check is needed here, because the effects are continuous and stay in
            // the list until clearSpirals.
            spiral.getEffect().draw(batch, Gdx.graphics.getDeltaTime());
        }
        batch.end();

    }
}
