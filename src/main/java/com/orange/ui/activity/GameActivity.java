/*
 * Sets up a new Device with the Android services, creates the launcher and lets it build the
 * engine. It then shows that engine's surface in a FrameLayout. Loading is posted to the main
 * thread, so it runs only after onCreate has returned. A loaded flag gates pause, resume and
 * destroy forwarding; sound and music are released on every destroy.
 */
package com.orange.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orange.audio.music.AndroidMusicFactory;
import com.orange.audio.music.AndroidMusicManager;
import com.orange.audio.sound.AndroidSoundFactory;
import com.orange.audio.sound.AndroidSoundManager;
import com.orange.engine.device.Device;
import com.orange.input.touch.controller.AndroidSoftInput;
import com.orange.input.touch.controller.AndroidTouchController;
import com.orange.opengl.view.RenderSurfaceView;
import com.orange.ui.launcher.GameLauncher;
import com.orange.util.file.AndroidFileManage;

/**
 * An activity that runs a game: it sets up the Device and its services, shows the game surface in
 * a root layout that subclasses may add views to, and starts the launcher that
 * CreateGameLauncher returns once onCreate has finished.
 */
public abstract class GameActivity extends Activity {

	private Device mDevice;
	private GameLauncher mGameLauncher;
	private FrameLayout mRootLayout;
	/**
	 * Set only when the posted load runs, so a resume, pause or destroy before it skips the
	 * launcher; onLoad starts the engine on its own.
	 */
	private boolean mLoaded;

	public abstract GameLauncher CreateGameLauncher();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mDevice = new Device();
		this.mDevice.setDeviceName(Build.MODEL);
		this.mDevice.setFileManage(new AndroidFileManage(this));
		this.mDevice.setSoundManager(new AndroidSoundManager());
		this.mDevice.setSoundFactory(new AndroidSoundFactory());
		// The touch controller must be set before the launcher's onCreate, which reads one from
		// Device.getDevice() and points it at the engine.
		this.mDevice.setTouchController(new AndroidTouchController());
		this.mDevice.setMusicManager(new AndroidMusicManager());
		this.mDevice.setMusicFactory(new AndroidMusicFactory());
		this.mDevice.setSoftInput(new AndroidSoftInput(this));

		// The launcher's onCreate builds the engine that the surface view below receives; before
		// it, getEngine returns null.
		this.mGameLauncher = this.CreateGameLauncher();
		this.mGameLauncher.onCreate(this);
		this.mRootLayout = new FrameLayout(this);
		this.mRootLayout.addView(new RenderSurfaceView(this, this.mGameLauncher.getEngine()));
		this.setContentView(this.mRootLayout);

		// Queued on the main looper, so resources load after onCreate returns rather than inside
		// it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// An activity finished during onCreate never loads, and mLoaded stays false.
				if (!GameActivity.this.isFinishing()) {
					GameActivity.this.mLoaded = true;
					GameActivity.this.mGameLauncher.onLoad();
				}
			}
		});
	}

	public ViewGroup getRootLayout() {
		return this.mRootLayout;
	}

	public GameLauncher getGameLauncher() {
		return this.mGameLauncher;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mLoaded) {
			this.mGameLauncher.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.mLoaded) {
			this.mGameLauncher.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.mLoaded) {
			this.mGameLauncher.onDestroy();
		}
		// Released even when the game never loaded.
		this.mDevice.getSoundManager().releaseAll();
		this.mDevice.getMusicManager().releaseAll();
	}
}
