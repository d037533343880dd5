/*
 * An image view that is shown only while RCAppsKeeper.hasNewApps reports new apps, and is GONE
 * otherwise. It checks that flag again when it is constructed, when either of two watched
 * preference keys changes, and when its window gains focus. It also takes the flag directly from
 * onLoaded when a loading result arrives. The preference listener is registered in init and
 * removed when the view is detached from its window.
 */
package com.nordetix.apps.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nordetix.apps.MoreAppsLoadingCallbacks;
import com.nordetix.apps.RCAppsKeeper;
import com.nordetix.apps.bean.AppInfo;

import java.util.List;

public class MoreAppButton extends ImageView implements MoreAppsLoadingCallbacks, SharedPreferences.OnSharedPreferenceChangeListener {
	private SharedPreferences mPref;

	public MoreAppButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MoreAppButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoreAppButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		setViewVisibility(RCAppsKeeper.hasNewApps(getContext()));

		mPref = RCAppsKeeper.getPreference(getContext());
		mPref.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Compares with the current visibility first, so a repeated check that gives the same answer
	 * does not call setVisibility again. True maps to VISIBLE and false to GONE.
	 */
	private void setViewVisibility(boolean hasNewApp) {
		int oldVisibility = getVisibility();
		int newVisibility = hasNewApp ? VISIBLE : GONE;
		if (oldVisibility != newVisibility) {
			setVisibility(newVisibility);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mPref.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	public void onFailed() {

	}

	@Override
	public void onLoaded(List<? extends AppInfo> apps, boolean hasNewApps, String redirectUrl) {
		setViewVisibility(hasNewApps);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only changes to these two keys start a fresh hasNewApps check. Writes to any other key
		// in the same preferences leave the visibility as it is.
		if(RCAppsKeeper.PREF_KEY_SHOWED_MAX_ID.equals(key) || RCAppsKeeper.PREF_KEY_IS_APP_COUNT_CHANGE.equals(key)){
			setViewVisibility(RCAppsKeeper.hasNewApps(getContext()));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing focus is ignored. Only regaining it refreshes the visibility.
		if(hasWindowFocus){
			setViewVisibility(RCAppsKeeper.hasNewApps(getContext()));
		}
	}

}
