/*
 * Wraps one private SharedPreferences file named "WALLPAPER" with typed getters and setters, and
 * builds named counters and flags on top of them. Every write goes through edit().apply(), so
 * later reads see the value at once while the disk write happens in the background. Some keys are
 * fixed strings. Others join a prefix with an index, a package id or a name, so each wallpaper or
 * download gets its own entry. A 12-hour timestamp check decides when a request is due again.
 */
package com.nordetix.livewp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtil {
	public static final String SHOW_WALLPAPER_COUNT = "show_wallpaper_count";
	public static final String SET_WALLPAPER_COUNT = "set_wallpaper_count";
	/**
	 * 3600 * 12 * 1000 = 43,200,000 ms, which is 12 hours and fits in an int.
	 */
	private static final int ANDROID_APP_EXPIRE_TIME = 3600 * 12 * 1000;
	private static final String PREF_KEY_ANDROID_APP_LAST_REQUEST_TIME = "pref_last_req_time";
	/**
	 * Looked up on every call rather than cached; the Context is used only to reach the
	 * preferences file.
	 */
	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences("WALLPAPER",
				Context.MODE_PRIVATE);
	}
	public static void setShowWallpaperCount(Context context,int count){
		setInt(context, SHOW_WALLPAPER_COUNT, count);
	}
	
	public static int getShowWallpaperCount(Context context){
		return getInt(context, SHOW_WALLPAPER_COUNT);
	}
	
	public static void setSettingWallpaperCount(Context context,int count){
		setInt(context, SET_WALLPAPER_COUNT, count);
	}

	public static int getSettingWallpaperCount(Context context){
		return getInt(context, SET_WALLPAPER_COUNT);
	}
	/**
	 * Key names held for callers; no method in this class reads them.
	 */
	public final static class Key{
		public final static String ISSHOWTOUCH="isshowtouch";
		public final static String WHICHWP="whichWp";
		public final static String IS_DOWNLOAD="is_download";
	}
	/**
	 * These values match the literal defaults the getters use: 0 for getInt, false for getBoolean,
	 * "" for getString and 50 for getScoreInt.
	 */
	public final static class DefualValue{
		public final static String STRINGDEFAUL="";
		public final static int INTDEFAUL=0;
		public final static boolean BOOLEANDEFAUL=false;
		public final static boolean BOOLEANDEFAUL_TRUE=true;
		public final static int  SCOREDEFAUL=50;
	}
	public static void setBoolean(Context context, String key, boolean value) {
		getPref(context).edit().putBoolean(key, value).apply();
	}
	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as false; getBoolean_defaultrue is the variant where a missing key
		// reads as true.
		return getPref(context).getBoolean(key, false);
	}
	
	
	public static boolean getBoolean_defaultrue(Context context, String key) {
		return getPref(context).getBoolean(key, true);
	}
	public static void setString(Context context, String key, String value) {
		getPref(context).edit().putString(key, value).apply();
	}
	public static String getString(Context context, String key) {
		return getPref(context).getString(key, "");
	}
	public static void setInt(Context context, String key, int value) {
		getPref(context).edit().putInt(key, value).apply();
	}
	public static int getInt(Context context, String key) {
		return getPref(context).getInt(key, 0);
	}
	/**
	 * Reads the same store as getInt with a different default: a key never written reads as 50
	 * here but 0 through getInt.
	 */
	public static int getScoreInt(Context context, String key) {
		return getPref(context).getInt(key, 50);
	}
	
	public static void setLong(Context context, String key, long value) {
		getPref(context).edit().putLong(key, value).apply();
	}
	public static long getLong(Context context, String key) {
		return getPref(context).getLong(key, 0);
	}

	private static long getAndroidAppLastRequestTime(Context context) {
		return getPref(context).getLong(PREF_KEY_ANDROID_APP_LAST_REQUEST_TIME, 0);
	}

	public static void refreshAndroidAppLastRequestTime(Context context) {
		getPref(context).edit().putLong(PREF_KEY_ANDROID_APP_LAST_REQUEST_TIME, System.currentTimeMillis()).apply();
	}

	/**
	 * True once more than 12 hours have passed since the last refresh. Before any refresh the
	 * stored time is 0, so the difference is the whole epoch time and the result is true. After a
	 * refresh at time T it stays false until T + 43,200,001 ms.
	 */
	public static boolean isAndroidAppExpired(Context context) {
		return System.currentTimeMillis() - getAndroidAppLastRequestTime(context) > ANDROID_APP_EXPIRE_TIME;
	}

	public static final String RECOMMAND_RETRY_COUNT = "recommand_retry_";
	public static final String RECOMMAND_NEW_DATA = "rc_new_data";
	public static final String DOWNLOAD_COUNT = "download_count";
	/**
	 * Private prefix; only getDownloadPosition and setDownloadPosition append a name to it.
	 */
	private static final String DOWNLOAD_SAVE_POSITION = "download_save_position_";
	public static final String NEW_DATA_REQ = "new_data_req";
	public static final String CLICK_NEW_DATA_STATUS = "click_data_status";
 	public static final String DAY_OF_MONTH="day_of_month";
	public static final String MAIN_RETRY_COUNT="main_retry_count";
	public static final String RETRY_DOWNLOAD_HANDLE="retry_download_handle";
	public static final String DOWNLOAD_WALLPAPER="download_wallpaper";

	private static final String INNER_REMIND_NOTIFY="inner_remind_notify";

	
	/**
	 * The key is the prefix, an underscore and the index, so index 3 gives
	 * "retry_download_handle_3"; an index never written reads as 0.
	 */
	public static int getDownloadRetryCount(Context context,int index)
	{
		return getInt(context,RETRY_DOWNLOAD_HANDLE+"_"+index);
	}
	
	public static void setDownloadRetryCount(Context context,int index,int count)
	{
		setInt(context,RETRY_DOWNLOAD_HANDLE+"_"+index,count);
	}
	
	
	/**
	 * One counter per package id, so id 42 gives the key "download_wallpaper_42".
	 */
	public static int getDownloadWallpaper(Context context,long packageId)
	{
		return getInt(context,DOWNLOAD_WALLPAPER+"_"+packageId);
	}
	
	public static void setDownloadWallpaper(Context context,long packageId,int count)
	{
		setInt(context,DOWNLOAD_WALLPAPER+"_"+packageId,count);
	}
	
	
 	public static int getDayOfMonth(Context context) {
 		return getInt(context,DAY_OF_MONTH);
 	}

 	public static void setDayOfMonth(Context context,int dayOfMonth) {
 		setInt(context,DAY_OF_MONTH,dayOfMonth);
 	}
 	
 	public static int getRetryCount(Context context) {
 		return getInt(context,MAIN_RETRY_COUNT);
 	}

 	public static void setRetryCount(Context context,int retryCount) {
 		setInt(context,MAIN_RETRY_COUNT,retryCount);
 	}
 	
 	/**
 	 * The prefix already ends in an underscore, so none is added: index 3 gives
 	 * "recommand_retry_3".
 	 */
 	public static int getRecommandRetryCount(Context context, int index) {
 		return getInt(context, RECOMMAND_RETRY_COUNT + index);
 	}

 	public static void setRecommandRetryCount(Context context, int index, int count) {
 		setInt(context, RECOMMAND_RETRY_COUNT + index, count);
 	}

 	public static boolean isNewDataReq(Context context) {
 		return getBoolean(context, NEW_DATA_REQ);
 	}

 	public static void setNewDataReq(Context context, boolean isNew) {
 		setBoolean(context, NEW_DATA_REQ, isNew);
 	}

 	public static int getDownloadCount(Context context) {
 		return getInt(context, DOWNLOAD_COUNT);
 	}

 	public static void setDownloadCount(Context context, int count) {
 		setInt(context, DOWNLOAD_COUNT, count);
 	}

 	/**
 	 * Stored under "download_save_position_" plus the name; ZipUtils.downloadZipFile writes a
 	 * 0–100 percentage here, keyed by the archive name without its extension.
 	 */
 	public static long getDownloadPosition(Context context, String key) {
 		return getPref(context).getLong(DOWNLOAD_SAVE_POSITION + key, 0);
 	}

 	public static void setDownloadPosition(Context context, long position, String key) {
 		getPref(context).edit().putLong(DOWNLOAD_SAVE_POSITION + key, position).apply();
 	}
 	
 	/**
 	 * One flag per name under "click_data_status_<key>"; a name never written reads as false.
 	 */
 	public static void setDownloadState(Context context, String key,boolean isdownload) {
 		setBoolean(context, CLICK_NEW_DATA_STATUS+"_"+key, isdownload);
 	}
 	
 	public static boolean getDownloadState(Context context, String key) {
 		return getBoolean(context, CLICK_NEW_DATA_STATUS+"_"+key);
 	}
 	public static int getRemind(Context context) {
 		return getInt(context, INNER_REMIND_NOTIFY);
 	}

 	public static void setRemind(Context context, int remind) {
 		setInt(context, INNER_REMIND_NOTIFY, remind);
 	}

}
