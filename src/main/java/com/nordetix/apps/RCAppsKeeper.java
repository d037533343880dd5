/*
 * Static helpers over one private SharedPreferences file. They hold request timestamps for expiry
 * checks, app ids for the new-apps indicator, the saved HTML download URL and file length, and
 * wallpaper values. Each setter commits synchronously on the calling thread. hasNewApps combines
 * the count-change flag with the local and showed max ids. setNewAppSaw resets both, so the
 * indicator stays off until a larger max id or a new flag is stored.
 */
package com.nordetix.apps;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nordetix.apps.bean.MoreAppHtml;

public class RCAppsKeeper {
	private static final String PREF_NAME = "more_apps";
	private static final String PREF_KEY_LAST_REQUEST_TIME = "last_request_time";
	private static final String PREF_KEY_ANDROID_APP_LAST_REQUEST_TIME = "android_app_last_request_time";
	private static final String PREF_KEY_LOCAL_MAX_ID = "local_max_id";
	public static final String PREF_KEY_SHOWED_MAX_ID = "showed_max_id";
	public static final String PREF_KEY_LAST_AD_APP_ID = "last_ad_app_id";
	public static final String PREF_KEY_IS_APP_COUNT_CHANGE = "is_app_count_change";
	public static final String PREF_KEY_IS_WALLPAPERAPP_COUNT_CHANGE = "is_wallpaperapp_count_change";
	public static final String PREF_KEY_LAST_POPUP_APP_ID = "last_popup_app_id";

	/**
	 * 60 * 60 * 1000 * 12 = 43,200,000 ms, which is 12 hours. isMoreAppInfoExpired uses this
	 * window too.
	 */
	private static final long ANDROID_APP_EXPIRE_TIME = 60 * 60 * 1000 * 12;

	private static final String PREF_KEY_WALLPAPER_APP_ID = "wallpaper_app_id";
	private static final String PREF_KEY_WALLPAPER_APP_LAST_REQUEST_TIME = "wallpaper_app_last_request_time";
	/**
	 * 60 * 60 * 1000 * 24 = 86,400,000 ms, which is 24 hours.
	 */
	private static final long WALLPAPER_APP_EXPIRE_TIME = 60 * 60 * 1000 * 24;
	private static final String PREF_KEY_HTML = "html";
	private static final String PREF_KEY_HTML_FILE_LENGTH = "html_file_length";
	private static final String PREF_KEY_WALLPAPER_PRE_NAME = "wallpaper_pre_name";

	public static long getAndroidAppLastRequestTime(Context context) {
		return getPreference(context).getLong(
				PREF_KEY_ANDROID_APP_LAST_REQUEST_TIME, 0);
	}

	public static MoreAppHtml getHtml(Context context) {
		SharedPreferences pref = getPreference(context);
		String html = pref.getString(PREF_KEY_HTML, null);
		long fileLength = pref.getLong(PREF_KEY_HTML_FILE_LENGTH, 0);
		// A record missing either the URL or a non-zero length counts as absent, so callers never
		// get a half-filled MoreAppHtml.
		if (TextUtils.isEmpty(html) || fileLength == 0) {
			return null;
		} else {
			return new MoreAppHtml(html, fileLength);
		}
	}

	public static int getLastPopupAppId(Context context) {
		return getPreference(context).getInt(PREF_KEY_LAST_POPUP_APP_ID, 0);
	}

	public static int getLastShareAppId(Context context) {
		return getPreference(context).getInt(PREF_KEY_LAST_AD_APP_ID, 0);
	}

	public static int getLocalMaxId(Context context) {
		return getPreference(context).getInt(PREF_KEY_LOCAL_MAX_ID, 0);
	}

	public static long getMoreAppLastRequestTime(Context context) {
		return getPreference(context).getLong(PREF_KEY_LAST_REQUEST_TIME, 0);
	}

	/**
	 * Every accessor reads and writes this same private file.
	 */
	public static SharedPreferences getPreference(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static int getShowedMaxId(Context context) {
		return getPreference(context).getInt(PREF_KEY_SHOWED_MAX_ID, 0);
	}

	public static String getWallPaperPreName(Context context) {
		return getPreference(context).getString(PREF_KEY_WALLPAPER_PRE_NAME, "");
	}

	public static int getWallpaperAppId(Context context) {
		return getPreference(context).getInt(PREF_KEY_WALLPAPER_APP_ID, 0);
	}

	public static long getWallpaperAppLastRequestTime(Context context) {
		return getPreference(context).getLong(
				PREF_KEY_WALLPAPER_APP_LAST_REQUEST_TIME, 0);
	}

	/**
	 * Example: with a local max of 12 and a showed max of 9, this returns true. After setNewAppSaw
	 * the showed max becomes 12, so it returns false unless the count-change flag is set.
	 */
	public static boolean hasNewApps(Context context) {
		return isAppCountChange(context)
				|| getLocalMaxId(context) > getShowedMaxId(context);
	}

	/**
	 * A null URL never counts as new. Any non-null URL counts as new when no HTML is stored or the
	 * stored URL differs.
	 */
	public static boolean hasNewHtml(Context context, String newHtmlUrl) {
		if (newHtmlUrl == null) {
			return false;
		}
		MoreAppHtml html = getHtml(context);
		if (html != null && newHtmlUrl.equals(html.getDownloadUrl())) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isAndroidAppExpired(Context context) {
		// A timestamp that was never stored defaults to 0, so the first check always reports
		// expired.
		return (System.currentTimeMillis() - getAndroidAppLastRequestTime(context)) > ANDROID_APP_EXPIRE_TIME;
	}

	public static boolean isAppCountChange(Context context) {
		return getPreference(context).getBoolean(PREF_KEY_IS_APP_COUNT_CHANGE,
				false);
	}

	public static boolean isMoreAppInfoExpired(Context context) {
		return (System.currentTimeMillis() - getMoreAppLastRequestTime(context)) > ANDROID_APP_EXPIRE_TIME;
	}

	public static boolean isWallPaperAppCountChange(Context context) {
		return getPreference(context).getBoolean(
				PREF_KEY_IS_WALLPAPERAPP_COUNT_CHANGE, false);
	}

	public static boolean isWallPaperAppExpired(Context context) {
		Log.e("db", "getAndroidAppLastRequestTime(context)"
				+ getWallpaperAppLastRequestTime(context));
		return (System.currentTimeMillis() - getWallpaperAppLastRequestTime(context)) > WALLPAPER_APP_EXPIRE_TIME;
	}

	public static void refreshAndroidAppLastRequestTime(Context context) {
		getPreference(context).edit()
				.putLong(PREF_KEY_ANDROID_APP_LAST_REQUEST_TIME,
						System.currentTimeMillis()).commit();
	}

	public static void refreshMoreAppLastRequestTime(Context context) {
		getPreference(context).edit()
				.putLong(PREF_KEY_LAST_REQUEST_TIME, System.currentTimeMillis())
				.commit();
	}

	public static void refreshWallpaperAppId(Context context, int id) {
		getPreference(context).edit().putInt(PREF_KEY_WALLPAPER_APP_ID, id)
				.commit();
	}

	public static void refreshWallpaperAppLastRequestTime(Context context) {
		getPreference(context)
				.edit()
				.putLong(PREF_KEY_WALLPAPER_APP_LAST_REQUEST_TIME,
						System.currentTimeMillis()).commit();
	}

	public static void refreshWallpaperPreName(Context context, String name) {
		getPreference(context).edit()
				.putString(PREF_KEY_WALLPAPER_PRE_NAME, name).commit();
	}

	public static void setAndroidAppLastRequestTime(Context context, long time) {
		getPreference(context).edit()
				.putLong(PREF_KEY_ANDROID_APP_LAST_REQUEST_TIME, time).commit();
	}

	public static void setAppCountChange(Context context, boolean value) {
		getPreference(context).edit()
				.putBoolean(PREF_KEY_IS_APP_COUNT_CHANGE, value).commit();
	}

	public static void setHtml(Context context, MoreAppHtml html) {
		// The download URL is stored under the html key, so getHtml reads back the URL, not page
		// content.
		getPreference(context).edit()
				.putString(PREF_KEY_HTML, html.getDownloadUrl())
				.putLong(PREF_KEY_HTML_FILE_LENGTH, html.getFileLength())
				.commit();
	}

	public static void setLastPopupAppId(Context context, int id) {
		getPreference(context).edit().putInt(PREF_KEY_LAST_POPUP_APP_ID, id)
				.commit();
	}

	public static void setLastShareAppId(Context context, int id) {
		getPreference(context).edit().putInt(PREF_KEY_LAST_AD_APP_ID, id)
				.commit();
	}

	public static void setLocalMaxId(Context context, int id) {
		getPreference(context).edit().putInt(PREF_KEY_LOCAL_MAX_ID, id)
				.commit();
	}

	/**
	 * Copies the current local max into the showed max before clearing the flag, so hasNewApps
	 * returns false until newer data arrives.
	 */
	public static void setNewAppSaw(Context context) {
		setShowedMaxId(context, RCAppsKeeper.getLocalMaxId(context));
		setAppCountChange(context, false);
	}

	public static void setShowedMaxId(Context context, int id) {
		getPreference(context).edit().putInt(PREF_KEY_SHOWED_MAX_ID, id)
				.commit();
	}
}
