package com.orange.ui.launcher;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.engine.device.Device;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.engine.options.ScreenOrientation;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.controller.ITouchController;

/**
 * A game's start: it names the engine options, loads the resources and starts the first scene.
 * The activity calls onCreate, then onLoad once it has been created, and passes on its pause,
 * resume and destroy.
 */
public abstract class GameLauncher {

	private Engine mEngine;

	protected abstract PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions();

	protected abstract void onLoadResources();

	protected abstract void onLoadComplete();

	public Engine getEngine() {
		return this.mEngine;
	}

	/** Builds the engine for the activity's screen and connects the touch controller to it. */
	public void onCreate(final Activity pActivity) {
		final PixelPerfectEngineOptions options = this.onCreatePixelPerfectEngineOptions();
		if (options.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED) {
			pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		final DisplayMetrics metrics = pActivity.getResources().getDisplayMetrics();
		this.mEngine = new Engine(options, metrics.widthPixels, metrics.heightPixels);
		final ITouchController touchController = Device.getDevice().getTouchController();
		touchController.setTouchOptions(options.getTouchOptions());
		touchController.setTouchEventCallback(this.mEngine);
	}

	public void onLoad() {
		this.onLoadResources();
		this.onLoadComplete();
		this.mEngine.start();
	}

	public void startScene(final Class<? extends Scene> pSceneClass) {
		final Scene scene;
		try {
			scene = pSceneClass.newInstance();
		} catch (final ReflectiveOperationException e) {
			throw new IllegalArgumentException("A scene needs a public constructor without arguments: " + pSceneClass, e);
		}
		this.mEngine.getSceneGroup().startScene(scene, new SceneBundle());
	}

	public void onPause() {
		this.mEngine.stop();
		final Scene scene = this.mEngine.getSceneGroup().getCurrentScene();
		if (scene != null) {
			scene.onScenePause();
		}
	}

	public void onResume() {
		this.mEngine.start();
	}

	/** Finishes the scenes, top first. */
	public void onDestroy() {
		this.mEngine.stop();
		for (Scene scene = this.mEngine.getSceneGroup().getCurrentScene(); scene != null; scene = this.mEngine.getSceneGroup().getCurrentScene()) {
			scene.finish();
		}
	}
}
