/*
 * Shows the splash layout for four seconds, then finishes with RESULT_OK; meanwhile a background
 * thread runs LoadAndroidAppTask and RcLog.uploadInfo, while RcAd is set up on the main thread.
 */
package com.nordetix.livewp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.nordetix.apps.LoadAndroidAppTask;
import com.nordetix.livewp.Constant;
import com.nordetix.livewp.R;
import com.nordetix.livewp.coins.RcAd;
import com.nordetix.livewp.coins.RcLog;

public class SplashActivity extends Activity {
	private static final long SPLASH_DURATION = 4 * 1000;
	ImageView wall_bg;

	Activity context;

	public void initLongTimeWork() {

		Thread thread = new Thread() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				Log.e("yang", "spend Time 1: " + (System.currentTimeMillis() - startTime));
				  // Any exception from the loading or upload is printed and swallowed so the
				  // worker thread cannot bring down the app.
				  try {
					  LoadAndroidAppTask.getInstance(SplashActivity .this).execute();
					  Log.e("yang", "spend Time 2: " + (System.currentTimeMillis() - startTime));
					  RcLog.uploadInfo(context);
				    Log.e("yang", "spend Time 3: " + (System.currentTimeMillis() - startTime));
				  } catch (Exception e) {
				    e.printStackTrace();
				  } 
			}
		};
		thread.start();
		Constant.appStart = System.currentTimeMillis();

		Log.e("smaato", "main RcAd.initCoins1");
		RcAd.getInstance(context);
		// Created on the main thread, so the delayed runnable runs there and runOnUiThread
		// executes its body at once.
		Handler handler = new Handler();

		// close the splash after the delay
		Runnable runnable = new Runnable() {
			@Override
			public void run() { 
				runOnUiThread(new Runnable() {
					@Override public void run() {
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		};

		handler.postDelayed(runnable, SPLASH_DURATION);


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Must be assigned before initLongTimeWork, whose thread and RcAd call read it.
		context = this;
		initLongTimeWork();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
 

	/**
	 * The empty body ignores Back, so the splash cannot be dismissed before the timer fires.
	 */
	@Override
	public void onBackPressed() {
	}
}
