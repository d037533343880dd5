/*
 * Sets up the game engine and loads every texture and sound before the first scene starts. The
 * engine calls the options hook first, then the resource loader, and then the completion hook,
 * which saves the engine in a static field and opens the game scene.
 */
package com.fenvibex.star;

import com.orange.engine.Engine;
import com.orange.engine.camera.ZoomCamera;
import com.orange.engine.device.Device;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.engine.options.PixelPerfectMode;
import com.orange.engine.options.ScreenOrientation;
import com.orange.res.RegionRes;
import com.orange.res.SoundRes;
import com.orange.ui.launcher.GameLauncher;
import com.fenvibex.star.util.Res;

import java.util.List;

public class MainLauncher extends GameLauncher {
    /**
     * Bitmap asset names to load in place of the default star images; it may be null.
     */
    List<String> imgs;

    public MainLauncher(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    protected PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions() {
        // A ZoomCamera in fixed portrait mode whose width is changed for pixel-perfect scaling.
        PixelPerfectEngineOptions options = new PixelPerfectEngineOptions(ZoomCamera.class);
        options.setScreenOrientation(ScreenOrientation.PORTRAIT_FIXED);
        options.setPixelPerfectMode(PixelPerfectMode.CHANGE_WIDTH);
        return options;
    }

    @Override
    protected void onLoadComplete() {
        // Assigned before the scene starts, so code run by the scene can already read the static
        // engine.
        sEngine = getEngine();
        startScene(GameScene.class);
    }

    @Override
    protected void onLoadResources() {
        RegionRes.loadTexturesFromAssets(Res.ALL_XML);
        // With a list, exactly those names are loaded; an empty list loads no star images at all.
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                RegionRes.loadBitmapTextureFromAssets(imgs.get(i));
            }
        } else {
            // Without a list, "1.png" to "5.png" are loaded.
            for (int i = 1; i <= 5; i++) {
                RegionRes.loadBitmapTextureFromAssets(i + ".png");
            }
        }
        RegionRes.loadBitmapTextureFromAssets("bg.jpg");
        // The base path is set before any sound is loaded so that the bare file names below
        // resolve under "game/".
        Device.getDevice().getSoundFactory().setAssetBasePath("game/");
        SoundRes.loadSoundFromAssets("pop_star", "pop_star.mp3");
        SoundRes.loadSoundFromAssets("fireworks_01", "fireworks_01.mp3");
        SoundRes.loadSoundFromAssets("fireworks_02", "fireworks_02.mp3");
        SoundRes.loadSoundFromAssets("fireworks_03", "fireworks_03.mp3");
        SoundRes.loadSoundFromAssets("applause", "applause.mp3");
        SoundRes.loadSoundFromAssets("Props_Bomb", "Props_Bomb.ogg");
        SoundRes.loadSoundFromAssets("game_over", "game_over.ogg");
        SoundRes.loadSoundFromAssets("combo_1", "combo_1.ogg");
        SoundRes.loadSoundFromAssets("combo_2", "combo_2.ogg");
        SoundRes.loadSoundFromAssets("combo_3", "combo_3.ogg");
        SoundRes.loadSoundFromAssets("go", "go.ogg");
        SoundRes.loadSoundFromAssets("readygo", "readygo.ogg");
    }

    /**
     * Shared static handle, null until loading completes.
     */
    public static Engine sEngine;

}
