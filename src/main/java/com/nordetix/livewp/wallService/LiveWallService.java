/*
 * Runs an OpenGL ES 2.0 renderer as a live wallpaper. Each engine builds a GLSurfaceView whose
 * holder is redirected to the engine's own surface, so the renderer draws straight into the
 * wallpaper. Rendering starts paused and is resumed or paused as the wallpaper's visibility
 * changes. Touches go to the renderer before the base engine sees them, and destroying the engine
 * clears a config cache and stops the view.
 */
package com.nordetix.livewp.wallService;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.nordetix.livewp.renderer.LiveWallRenderer;
import com.nordetix.livewp.utils.op.ConfigUtil;

public final class LiveWallService extends WallpaperService {
	private Context context;

	public LiveWallService() {
		// The service itself serves as the Context handed to every engine's renderer and view.
		context = this;
	}

	final public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	private final class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		private WallpaperGLSurfaceView mGLSurfaceView;
		private LiveWallRenderer mRenderer;
		

		private WallpaperEngine() {
			super();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);

			mRenderer = new LiveWallRenderer(context);
			mGLSurfaceView = new WallpaperGLSurfaceView(context);
			mGLSurfaceView.setEGLContextClientVersion(2);
			mGLSurfaceView.setRenderer(mRenderer);
			mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			// Starting paused keeps the GL thread idle until onVisibilityChanged first reports the
			// wallpaper as visible.
			mGLSurfaceView.onPause();
		}
		

		@Override
		public void onDestroy() {
			super.onDestroy();
			ConfigUtil.clearCache();
			// The view is never attached to a window, so its own onDestroy calls
			// onDetachedFromWindow, which is what makes GLSurfaceView stop its GL thread.
			mGLSurfaceView.onDestroy();
			mGLSurfaceView = null;
			mRenderer = null;
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
					yPixelOffset);
		}

		@Override
		public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
				final String key) {
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Relies on mRenderer having been set in onCreate.
			mRenderer.onTouchEvent(event);
			super.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				mGLSurfaceView.onResume();
			} else {
				mGLSurfaceView.onPause();
			}
		}

		/**
		 * GLSurfaceView that draws into the wallpaper engine's surface.
		 */
		private final class WallpaperGLSurfaceView extends GLSurfaceView {

			public WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// Handing back the engine's holder makes GLSurfaceView create its EGL surface on
				// the wallpaper surface rather than on a window of its own.
				return WallpaperEngine.this.getSurfaceHolder();
			}

			public void onDestroy() {
				super.onDetachedFromWindow();
			}

		}

	}
}
