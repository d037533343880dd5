/*
 * Hosts the game engine and holds app-wide static state. onCreate loads saved flags and scores
 * into static fields, which GameScene reads for High_Score, keeps a static reference for
 * getContext, and adds a full-width bottom strip for a banner ad. The engine gets a launcher built
 * from a static list of five image names. Resume and pause report the page to analytics, while the
 * date helpers decide when ads may show and whether a saved day is today.
 */
package com.fenvibex.star;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orange.ui.activity.GameActivity;
import com.orange.ui.launcher.GameLauncher;
import com.fenvibex.star.util.SharedUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends GameActivity {
	public static int Count;
	public static int High_Score, Star_Num;
	public static boolean isFirst = true;
	public static boolean isToday;

	public static Handler mHandler = new Handler();

	public static boolean isShowAd;
	public static boolean isPay;
	private static MainActivity sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sContext = this;

		isToday(SharedUtil.getToday(this));
		isPay = SharedUtil.isPay(this);
		isFirst = SharedUtil.getFirstPlay(this);
		Star_Num = SharedUtil.getStarNum(this);
		High_Score = SharedUtil.getBestScore(this);

		RelativeLayout main = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		main.setLayoutParams(mainParam);

		LinearLayout ll = new LinearLayout(this);
		RelativeLayout.LayoutParams mylayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(mylayoutParams);
		// The rule goes onto the same params object after setLayoutParams, so the strip still pins
		// to the bottom.
		mylayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		main.addView(ll);
		getRootLayout().addView(main);

		SevenUtils.showBannerByPop(this, ll);
	}

	@Override
	public GameLauncher CreateGameLauncher() {

		// The static list outlives this activity instance, so it is filled only when null or
		// empty.
		if (imgs == null || imgs.size() == 0) {
			imgs = new ArrayList<String>();
			imgs.add("1.png");
			imgs.add("2.png");
			imgs.add("3.png");
			imgs.add("4.png");
			imgs.add("5.png");
		}

		return new MainLauncher(imgs);
	}

	public static List<String> imgs;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("pop");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("pop");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void createShortCut() {
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(getApplicationInfo().labelRes));
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), getApplicationInfo().icon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				iconResource);
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		sendBroadcast(shortcutIntent);
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static MainActivity getContext() {
		return sContext;
	}

	/**
	 * The first call stores now as the activation stamp and keeps ads off; later calls set
	 * isShowAd once now is past the stamp plus two days (172,800,000 ms). Before then isShowAd
	 * keeps its previous value, and an unparsable stamp sets it false.
	 */
	public void show() {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss",
					Locale.CHINA);
			String rz = SharedUtil.getActive(this);
			if (rz.length() > 0) {
				Date da = sdf.parse(rz);
				long l = da.getTime();
				// 首次激活两天后的时间
				Date oneddd = new Date(l + 2 * 24 * 60 * 60 * 1000L);

				String ret = sdf.format(oneddd);
				if (isTodayAfter(ret)) {

					isShowAd = true;
				}
			} else {
				SharedUtil.setActive(this, sdf.format(new Date()));
				isShowAd = false;
				return;
			}
		} catch (ParseException e) {
			isShowAd = false;
		}
	}

	/**
	 * Formatting and re-parsing now drops milliseconds, so both sides compare in whole seconds;
	 * equal times give false and an unparsable string gives true.
	 */
	public static boolean isTodayAfter(String time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss",
					Locale.CHINA);
			Date da = sdf.parse(time);
			// 当前时间
			Date c = sdf.parse(sdf.format(new Date()));

			return c.after(da);
		} catch (ParseException e) {
			return true;
		}
	}

	/**
	 * The parse only checks the format: if it fails, the static isToday keeps its previous value
	 * and that is returned. Otherwise it is a plain string match with today in the pattern
	 * getToday uses.
	 */
	public static boolean isToday(String time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd",
					Locale.CHINA);
			Date da = sdf.parse(time);
			// 当前时间
			String c = sdf.format(new Date());
			if (!c.equals(time)) {
				isToday = false;
			} else {
				isToday = true;
			}
		} catch (ParseException e) {
		}

		return isToday;
	}

	public static String getToday() {
		DateFormat df = new SimpleDateFormat("yyyy:MM:dd", Locale.CHINA);

		return df.format(new Date());
	}
}
