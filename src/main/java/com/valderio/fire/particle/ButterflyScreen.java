/*
 * Extends the touch-driven particle screen so that each touch or qualifying drag spawns one of
 * four effects chosen at random: the inherited one plus three butterfly variants. create runs the
 * inherited setup first, then writes two butterfly definitions to files, loads them along with a
 * third built-in one, and builds a pool for each. All four pools feed the inherited live-effect
 * list, so the inherited render draws and frees every effect regardless of which pool it came
 * from.
 */
package com.valderio.fire.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.valderio.fire.FireContext;
import com.valderio.fire.storage.FileStore;
import com.valderio.fire.storage.PrefsStore;

import java.util.Random;

public class ButterflyScreen extends BaseParticleScreen {

    /**
     * Pools for the butterfly variants; they are null until create finishes, and spawnEffect picks
     * from them together with the inherited pool.
     */
    private ParticleEffectPool butterfly1Pool;
    private ParticleEffectPool butterfly2Pool;
    private ParticleEffectPool butterfly3Pool;

    private Random             random = new Random();

    /**
     * The default definition is an internal asset, which the inherited create loads into the pool
     * used for case 0 of spawnEffect.
     */
    public ButterflyScreen (int threshold) {
        this(threshold, "data/butterfly.p");
    }

    public ButterflyScreen (int threshold, String particleFile) {
        super(threshold, particleFile);
    }

    /**
     * Builds the first butterfly definition in the particle editor format, with its tint taken
     * from the "color-data" preference, then saves it along with a copy for the third variant.
     * Particles are drawn at 128 units, and the non-continuous 3000 ms duration lets each effect
     * complete so that render can free it.
     */
    private void loadButterflyEffects () {
        String butterfly1 = "Untitled\n"
            + "- Delay -\n"
            + "active: false\n"
            + "- Duration - \n"
            + "lowMin: 3000.0\n"
            + "lowMax: 3000.0\n"
            + "- Count - \n"
            + "min: 0\n"
            + "max: 200\n"
            + "- Emission - \n"
            + "lowMin: 0.0\n"
            + "lowMax: 0.0\n"
            + "highMin: 250.0\n"
            + "highMax: 250.0\n"
            + "relative: false\n"
            + "scalingCount: 2\n"
            + "scaling0: 1.0\n"
            + "scaling1: 0.9818182\n"
            + "timelineCount: 2\n"
            + "timeline0: 0.0\n"
            + "timeline1: 0.60958904\n"
            + "- Life - \n"
            + "lowMin: 0.0\n"
            + "lowMax: 0.0\n"
            + "highMin: 500.0\n"
            + "highMax: 1000.0\n"
            + "relative: false\n"
            + "scalingCount: 3\n"
            + "scaling0: 0.2\n"
            + "scaling1: 0.2\n"
            + "scaling2: 0.23636363\n"
            + "timelineCount: 3\n"
            + "timeline0: 0.0\n"
            + "timeline1: 0.7328767\n"
            + "timeline2: 1.0\n"
            + "- Life Offset - \n"
            + "active: false\n"
            + "- X Offset - \n"
            + "active: false\n"
            + "- Y Offset - \n"
            + "active: false\n"
            + "- Spawn Shape - \n"
            + "shape: point\n"
            + "- Spawn Width - \n"
            + "lowMin: 0.0\n"
            + "lowMax: 0.0\n"
            + "highMin: 0.0\n"
            + "highMax: 0.0\n"
            + "relative: false\n"
            + "scalingCount: 1\n"
            + "scaling0: 1.0\n"
            + "timelineCount: 1\n"
            + "timeline0: 0.0\n"
            + "- Spawn Height - \n"
            + "lowMin: 0.0\n"
            + "lowMax: 0.0\n"
            + "highMin: 0.0\n"
            + "highMax: 0.0\n"
            + "relative: false\n"
            + "scalingCount: 1\n"
            + "scaling0: 1.0\n"
            + "timelineCount: 1\n"
            + "timeline0: 0.0\n"
            + "- Scale - \n"
            + "lowMin: 0.0\n"
            + "lowMax: 0.0\n"
            + "highMin: 128.0\n"
            + "highMax: 128.0\n"
            + "relative: false\n"
            + "scalingCount: 1\n"
            + "scaling0: 1.0\n"
            + "timelineCount: 1\n"
            + "timeline0: 0.0\n"
            + "- Velocity - \n"
            + "active: true\n"
            + "lowMin: 0.0\n"
            + "lowMax: 0.0\n"
            + "highMin: 30.0\n"
            + "highMax: 300.0\n"
            + "relative: false\n"
            + "scalingCount: 1\n"
            + "scaling0: 0.14545454\n"
            + "timelineCount: 1\n"
            + "timeline0: 0.0\n"
            + "- Angle - \n"
            + "active: true\n"
            + "lowMin: 90.0\n"
            + "lowMax: 90.0\n"
            + "highMin: 45.0\n"
            + "highMax: 135.0\n"
            + "relative: false\n"
            + "scalingCount: 3\n"
            + "scaling0: 1.0\n"
            + "scaling1: 0.0\n"
            + "scaling2: 0.0\n"
            + "timelineCount: 3\n"
            + "timeline0: 0.0\n"
            + "timeline1: 0.5\n"
            + "timeline2: 1.0\n"
            + "- Rotation - \n"
            + "active: false\n"
            + "- Wind - \n"
            + "active: false\n"
            + "- Gravity - \n"
            + "active: false\n"
            + "- Tint - \n"
            + "colorsCount: 3\n"

            // Colors
            + PrefsStore.getString(FireContext.appContext, "color-data",
                "colors0: 1.0\ncolors1: 0.12156863\ncolors2: 0.047058824\n")
            + "timelineCount: 1\n"
            + "timeline0: 0.0\n"

            + "- Transparency - \n"
            + "lowMin: 0.0\n"
            + "lowMax: 0.0\n"
            + "highMin: 1.0\n"
            + "highMax: 1.0\n"
            + "relative: false\n"
            + "scalingCount: 4\n"
            + "scaling0: 0.0\n"
            + "scaling1: 1.0\n"
            + "scaling2: 0.75\n"
            + "scaling3: 0.0\n"
            + "timelineCount: 4\n"
            + "timeline0: 0.0\n"
            + "timeline1: 0.2\n"
            + "timeline2: 0.8\n"
            + "timeline3: 1.0\n"
            + "- Options - \n"
            + "attached: false\n"
            + "continuous: false\n"
            + "aligned: false\n"
            + "additive: true\n"
            + "behind: false\n"
            + "premultipliedAlpha: false\n"
            + "- Image Path -\n"
            + "butterfly_1.png\n";
		FileStore.saveString(FireContext.appContext, butterfly1, "butterfly_1.p");

        // In the fixed text, butterfly_1 occurs only in the image path, so the third variant
        // differs only in drawing butterfly_3.png.
        String butterfly3 = butterfly1.replace("butterfly_1", "butterfly_3");
		FileStore.saveString(FireContext.appContext, butterfly3, "butterfly_3.p");
    }

    @Override
    protected void spawnEffect (int x, int y) {

        ParticleEffect pooledEffect = null;
        // nextInt(4) yields 0 to 3 with equal odds, so each of the four pools supplies about a
        // quarter of spawns, and every case assigns pooledEffect before it is used.
        switch (random.nextInt(4)) {
        case 0:
            pooledEffect = pool.obtain();
            break;
        case 1:
            pooledEffect = butterfly1Pool.obtain();
            break;
        case 2:
            pooledEffect = butterfly2Pool.obtain();
            break;
        case 3:
            pooledEffect = butterfly3Pool.obtain();
            break;
        }

        // Same y flip as the inherited spawnEffect, converting top-down touch coordinates to
        // bottom-up drawing coordinates.
        pooledEffect.setPosition(x, Gdx.graphics.getHeight() - y);
        effects.add(pooledEffect);
    }

    @Override
    public void create () {
        // The inherited create must run first, because it builds the batch, the inherited pool,
        // the live list and the touch handler that this screen's spawnEffect relies on.
        super.create();
        loadButterflyEffects();
        // The two local definitions are loaded only after loadButterflyEffects has written them,
        // so this order must stay.
        ParticleEffect butterfly1Effect = new ParticleEffect();
		butterfly1Effect.load(Gdx.files.local("butterfly_1.p"), Gdx.files.internal("data/"));

        ParticleEffect butterfly2Effect = new ParticleEffect();
        // The second variant is read from an internal asset and is not generated at run time.
        butterfly2Effect.load(Gdx.files.internal("data/butterfly_2.p"), Gdx.files.internal("data/"));

        ParticleEffect butterfly3Effect = new ParticleEffect();
		butterfly3Effect.load(Gdx.files.local("butterfly_3.p"), Gdx.files.internal("data/"));

        // Each pool makes copies of its own template, and a freed PooledEffect returns to the pool
        // that made it, so the inherited render can free effects from any of the four pools.
        butterfly1Pool = new ParticleEffectPool(butterfly1Effect, 5, 20);
        butterfly2Pool = new ParticleEffectPool(butterfly2Effect, 5, 20);
        butterfly3Pool = new ParticleEffectPool(butterfly3Effect, 5, 20);
    }
}
