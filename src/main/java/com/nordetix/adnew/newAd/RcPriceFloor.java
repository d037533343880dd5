/*
 * Keeps one shared instance that tracks the current Activity through a weak reference and, when
 * first built, passes a unit id for each of five tiers (super high, very high, high, mid, low) to
 * a per-tier init method. The per-tier last-time and counter fields are static, so every caller
 * shares them, and resetCounter zeroes the counters together.
 */
package com.nordetix.adnew.newAd;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class RcPriceFloor {
	private static String tagRcPriceFloor = "Ad_RC_PRICE_FLOOR";
	/**
	 * Created once by getInstance and kept for the life of the class.
	 */
	private static RcPriceFloor instance;
	// Held weakly, so a finished Activity is not kept alive.
	public static WeakReference<Activity> mActivity = new WeakReference<Activity>(null);

	public static boolean admobInterstitialShow;

	private static long admobSuperHighInterstitialLastTime;
	private static int admobSuperHighInterstitialCounter;

	private static long admobVeryHighInterstitialLastTime;
	private static int admobVeryHighInterstitialCounter;

	private static long admobHighInterstitialLastTime;
	private static int admobHighInterstitialCounter;

	private static long admobMidInterstitialLastTime;
	private static int admobMidInterstitialCounter;

	private static long admobLowInterstitialLastTime;
	private static int admobLowInterstitialCounter;

	private static boolean admobInterstitialAutoShow;

	private RcPriceFloor(Activity activity) {
		mActivity = new WeakReference<Activity>(activity);
		init();
	}

	/**
	 * The first call builds the instance and runs init; later calls only swap in the new Activity,
	 * so init never runs twice and the latest Activity is the one held.
	 */
	public static RcPriceFloor getInstance(Activity activity) {
		if (instance == null)
			instance = new RcPriceFloor(activity);
		else mActivity = new WeakReference<Activity>(activity);
		return instance;
	}

	private void init() {
		initAdmobSuperHighInterstitial("YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_UNIT_ID");
		initAdmobVeryHighInterstitial("YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_UNIT_ID");
		initAdmobHighInterstitial("YOUR_ADMOB_HIGH_INTERSTITIAL_UNIT_ID");
		initAdmobMidInterstitial("YOUR_ADMOB_MID_INTERSTITIAL_UNIT_ID");
		initAdmobLowInterstitial("YOUR_ADMOB_LOW_INTERSTITIAL_UNIT_ID");
	}

	private void initAdmobSuperHighInterstitial(final String id) {

	}

	private void initAdmobVeryHighInterstitial(final String id) {

	}

	private void initAdmobHighInterstitial(final String id) {

	}

	private void initAdmobMidInterstitial(final String id) {

	}

	private void initAdmobLowInterstitial(final String id) {

	}

	public void loadAd(boolean force) {

	}

	@Deprecated
	public boolean isLoaded() {
		// Returns true without checking any ad state.
		return true;

	}

	@Deprecated
	public void show() {


	}

	/**
	 * Clears the five counters together; the matching LastTime fields keep their values.
	 */
	private void resetCounter() {
		admobSuperHighInterstitialCounter = 0;
		admobVeryHighInterstitialCounter = 0;
		admobHighInterstitialCounter = 0;
		admobMidInterstitialCounter = 0;
		admobLowInterstitialCounter = 0;
	}

	@Deprecated
	public void setAutoShow() {
		// Nothing in this class sets the flag back to false.
		admobInterstitialAutoShow = true;
	}
}
