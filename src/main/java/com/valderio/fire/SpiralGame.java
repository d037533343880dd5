/*
 * Full-screen activity that runs SpiralApp on a translucent GL surface above the window; SpiralApp
 * is built with this activity rather than with a touch slop. All setup happens inline in onCreate:
 * after reading "isMain", it requests the window features, builds the config, attaches the view
 * and adjusts the SurfaceView. Back leads to FireActivity with isShowBar when isMain is true, and
 * otherwise to the "funtexiao" action.
 */
package com.valderio.fire;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.valderio.fire.activity.FireActivity;
import com.valderio.fire.particle.SpiralApp;

public class SpiralGame extends BaseGame2 {

	private boolean isMain = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to true when the launching intent carries no "isMain" extra.
		isMain = getIntent().getBooleanExtra("isMain",true);
		// The window features are requested before setContentView below, as the platform requires.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		SpiralApp spiralApp = new SpiralApp(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.a = 8;
		config.b = 8;
		config.g = 8;
		config.r = 8;
		config.useImmersiveMode = false;
		View gameView = initializeForView(spiralApp,config);
		setContentView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		AndroidGraphics graphics = (AndroidGraphics)getGraphics();
		// Only a SurfaceView backing is made translucent and placed above the window.
		if ( graphics.getView() instanceof SurfaceView ) {
			SurfaceView glView = (SurfaceView)graphics.getView();
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			glView.setZOrderOnTop(true);
		}
	}

	@Override
	public void onBackPressed() {
		if (isMain){
			Intent intent = new Intent(SpiralGame.this, FireActivity.class);
			intent.putExtra("isShowBar", isShowBar);
			startActivity(intent);
			finish();
		}else {
			// Implicit intent resolved by whichever activity declares the "funtexiao" action;
			// startActivity throws ActivityNotFoundException if none does.
			Intent intent = new Intent();
			intent.setAction("funtexiao");
			startActivity(intent);
			finish();
		}
	}
}
