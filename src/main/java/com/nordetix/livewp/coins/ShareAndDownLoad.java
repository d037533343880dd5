/*
 * Keeps a point balance and share state in the sharesp preferences through one lazily created
 * shared instance. buildInstance binds a context and the sp field, while initCredits binds a
 * context, listener and share URL and reads hasShared. earnPoints, reducePoints, getCurrentPoints
 * and addFirst all read the sp field, which only buildInstance sets, so buildInstance must have
 * run first. getCounts records that a share happened, reports to the listener and opens a text
 * share chooser.
 */
package com.nordetix.livewp.coins;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ShareAndDownLoad {
	private Context myContext;
	private SharedPreferences sp;
	private boolean firstLogin;
	private boolean hasShared;
	private AlertDialog.Builder builder;
	private GetCoinsListener mListener;
	private String shareUrl;
	private static ShareAndDownLoad instance;
	private int shareCounts = 0;

	/**
	 * startMoreApplications uses myContext, so buildInstance or initCredits must have bound a
	 * context beforehand.
	 */
	public static void DownLoadApp() {
		if (instance == null)
			instance = new ShareAndDownLoad();
		instance.startMoreApplications();
	}

	public static ShareAndDownLoad buildInstance(Context context) {
		if (instance == null)
			instance = new ShareAndDownLoad();
		instance.init(context);
		return instance;
	}
	
	/**
	 * Does nothing until an instance exists.
	 */
	public static void getCreditsByShare() {
		if (instance != null)
			instance.getCounts();
	}

	private void init(Context context) {
		myContext = context;
		sp = myContext.getSharedPreferences("sharesp", Context.MODE_PRIVATE);
		firstLogin = sp.getBoolean("firstLogin", true);
	}

	public static ShareAndDownLoad initCredits(Context context,
			GetCoinsListener listener, String url) {
		if (instance == null)
			instance = new ShareAndDownLoad();
		instance.init(context, listener, url);
		return instance;
	}

	private void init(Context context, GetCoinsListener listener, String url) {
		myContext = context;
		mListener = listener;
		shareUrl = url;
		// This local sp shadows the field, so initCredits leaves the field as buildInstance set
		// it.
		SharedPreferences sp = myContext.getSharedPreferences("sharesp",
				Context.MODE_PRIVATE);
		hasShared = sp.getBoolean("hasShared", false);
		firstLogin = sp.getBoolean("firstLogin", true);
	}

	// share content to other app.
	private void shareText(String shareContent) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		intent.setType("text/plain");
		myContext
				.startActivity(Intent.createChooser(intent, "分享到"));
	}

	private void startMoreApplications() {
		Intent intent = new Intent(myContext, RCMoreAppActivIty.class);
		myContext.startActivity(intent);
	}

	// grant the starting points on first login
	public void addFirst() {
		// Runs only once, because the flag is cleared both in memory and in preferences; it sets
		// the balance to 50 rather than adding 50 to it.
		if (firstLogin) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("currentPoints", 50);
			editor.putBoolean("firstLogin", false);
			firstLogin = false;
			editor.commit();
		}

	}

	// var parameter means how much points you want to earn;
	public void earnPoints(int points) {
		// Reads, adds and writes back the stored balance; for example, 50 stored plus 25 earned
		// stores 75.
		int currentPoints = sp.getInt("currentPoints", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("currentPoints", currentPoints + points);
		editor.commit();
	}

	@SuppressLint("CommitPrefEdits")
	public void getCounts() {
		// Every branch reports (0, 4) to the listener. Only the first share writes hasShared as
		// true, and the in-memory hasShared is not updated here, so it changes only after the next
		// initCredits.
		if (hasShared) {
			mListener.onCoinsGeted(0, 4);
		} else {
			SharedPreferences.Editor e = myContext.getSharedPreferences("sharesp",
					Context.MODE_PRIVATE).edit();
			e.putBoolean("hasShared", true);
			e.commit();
			if (shareCounts == 0) {
				shareCounts++;
				mListener.onCoinsGeted(0, 4);
			} else {
				mListener.onCoinsGeted(0, 4);
			}
		}
		String str = ("I am using Super Cool live wallpaper HD, the free, ultra-cool wallpaper.Try now!");
		// shareUrl is appended straight after the message's final exclamation mark, with no
		// separator.
		shareText(str + shareUrl);

	}

	@SuppressLint("CommitPrefEdits")
	public void getCountsOnlyFirst() {
		// Does the same bookkeeping and listener call as getCounts, without opening the share
		// chooser.
		if (hasShared) {
			mListener.onCoinsGeted(0, 4);
		} else {
			SharedPreferences.Editor e = myContext.getSharedPreferences("sharesp",
					Context.MODE_PRIVATE).edit();
			e.putBoolean("hasShared", true);
			e.commit();
			if (shareCounts == 0) {
				shareCounts++;
				mListener.onCoinsGeted(0, 4);
			} else {
				mListener.onCoinsGeted(0, 4);
			}
		}
	}

	public int getCreditsConunts() {
		return 0;
	}

	public int getCurrentPoints() {
		return sp.getInt("currentPoints", 0);
	}

	public void reducePoints(int points) {
		int currentPoints = sp.getInt("currentPoints", 0);
		// Clamps at zero: with 30 stored, reducing by 10 stores 20, while reducing by 30 or more
		// stores 0.
		if (currentPoints > points) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("currentPoints", currentPoints - points);
			editor.commit();
		} else {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("currentPoints", 0);
			editor.commit();
		}
	}
}
