package com.orange.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.orange.engine.camera.Camera;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.engine.options.PixelPerfectMode;
import com.orange.entity.scene.Scene;
import com.orange.entity.scene.group.SceneGroup;
import com.orange.input.touch.TouchEvent;
import com.orange.input.touch.controller.ITouchController;
import com.orange.opengl.texture.TextureManager;
import com.orange.opengl.util.GLState;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game: about 60 times a second, on the main thread, it updates the scenes with the
 * time gone and then draws them (the drawing is a stand-in that puts no pixels on the screen).
 * Touches from the surface arrive on the same thread, turned into camera units.
 */
public class Engine implements ITouchController.ITouchEventCallback {

	private static final long FRAME_MILLIS = 16;

	private final Camera mCamera;
	private final SceneGroup mSceneGroup = new SceneGroup(this);
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final GLState mGLState = new GLState();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private float mSurfaceWidth, mSurfaceHeight;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTick) / 1000f);
			Engine.this.mLastTick = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	/**
	 * The camera keeps the design height and takes its width from the surface's aspect
	 * (CHANGE_WIDTH).
	 */
	public Engine(final PixelPerfectEngineOptions pOptions, final int pSurfaceWidth, final int pSurfaceHeight) {
		this.setSurfaceSize(pSurfaceWidth, pSurfaceHeight);
		final float height = PixelPerfectEngineOptions.DESIGN_HEIGHT;
		final float width = pOptions.getPixelPerfectMode() == PixelPerfectMode.CHANGE_WIDTH ? height * pSurfaceWidth / pSurfaceHeight : PixelPerfectEngineOptions.DESIGN_WIDTH;
		try {
			this.mCamera = pOptions.getCameraClass().getConstructor(float.class, float.class, float.class, float.class).newInstance(0f, 0f, width, height);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalArgumentException("Camera class needs a (x, y, width, height) constructor", e);
		}
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public SceneGroup getSceneGroup() {
		return this.mSceneGroup;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, FRAME_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	/** One step of the loop: update everything by the seconds given, then draw. */
	public void onUpdate(final float pSecondsElapsed) {
		this.mSceneGroup.onUpdate(pSecondsElapsed);
		this.mSceneGroup.onManagedDraw(this.mGLState, this.mCamera);
	}

	/** A touch in surface pixels, handed to the top scene in camera units. */
	@Override
	public boolean onTouchEvent(final TouchEvent pSurfaceTouchEvent) {
		final Scene scene = this.mSceneGroup.getCurrentScene();
		if (scene == null) {
			return false;
		}
		pSurfaceTouchEvent.set(pSurfaceTouchEvent.getX() * this.mCamera.getWidth() / this.mSurfaceWidth, pSurfaceTouchEvent.getY() * this.mCamera.getHeight() / this.mSurfaceHeight);
		this.mCamera.convertCameraSceneToSceneTouchEvent(pSurfaceTouchEvent);
		return scene.onSceneTouchEvent(pSurfaceTouchEvent);
	}
}
