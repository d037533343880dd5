/*
 * Sends analytics records to a remote stats service. Each of the three methods starts a new
 * background thread and builds a JSONObject from shared app and device fields, such as app id,
 * version, package, device id, MAC, time zone, OS, brand, model, screen size, language, country
 * and carrier, plus its own fields. It then logs the JSON and posts it with DoPost.doPost to its
 * own endpoint. The caller returns at once and gets no result; any exception on the thread,
 * including one from the post, is printed and dropped. uploadInfo also keeps a flag in the
 * preferences file named after TAG so that it stops sending once a post has completed.
 */
package com.nordetix.livewp.coins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordetix.livewp.utils.LogUtil;
import com.nordetix.moreapp.util.DoPost;
import com.nordetix.moreapp.util.RCAppUtils;

import org.json.JSONObject;

public class RcLog {

	private static final String BASE_URL_ONLINE = "http://stats.example/RcStickerWeb";
	private static final String BASE_URL_OFFLINE = "http://192.168.0.89:8183/RingToneWeb";
	/**
	 * The three endpoints all sit under BASE_URL_ONLINE, each with its own path.
	 */
	private static final String OPER_URL = BASE_URL_ONLINE
			+ "/app/operLog.do";
	private static final String AD_URL = BASE_URL_ONLINE
			+ "/app/appLog.do";
	private static final String UPLOAD_INFO_URL = BASE_URL_ONLINE
			+ "/app/reg.do";
	private static final String TAG = "RcLog";


	/**
	 * Records one ad event; adSource, adType, logType and the two time costs are copied into the
	 * JSON unchanged, with no unit conversion.
	 */
	public static void sendAdLog(final Context context,
								 final int adSource,
								 final int adType,
								 final int logType,
								 final long timeCost,
								 final long timeCost1,
								 final String backup1,
								 final String backup2) {
		new Thread() {
			public void run() {
				try {
					// The package name resolved here is also used to look up the version, so
					// appVersion and packageName describe the same package.
					String targetPackageName = RCAppUtilsV2.getPackageName(context);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("appId", RCAppUtils.getRCAdId(context));
					jsonObject.put("appVersion", RCAppUtils.getVersionName(context, targetPackageName));
					jsonObject.put("packageName", targetPackageName);
					jsonObject.put("deviceId", RCAppUtilsV2.getDeviceId(context));
					jsonObject.put("clientMac", RCAppUtils.getMACAddress(context));

					jsonObject.put("adSource", adSource);
					jsonObject.put("adType", adType);
					jsonObject.put("logType", logType);
					jsonObject.put("timeCost", timeCost);
					jsonObject.put("timeCost1", timeCost1);

					jsonObject.put("timeZone", RCAppUtilsV2.getTimeZone());
					jsonObject.put("timeZoneId", RCAppUtils.getTimeZoneId(context));
					jsonObject.put("osId", RCAppUtilsV2.getOsVersion());
					jsonObject.put("brand", RCAppUtilsV2.getPhoneBrand());
					jsonObject.put("model", RCAppUtilsV2.getPhoneModel());
					jsonObject.put("screenSize", RCAppUtils.getScreenSizeStr(context));
					jsonObject.put("language", RCAppUtils.getLanguage());
					jsonObject.put("country", RCAppUtilsV2.getCountry());
					jsonObject.put("carrierName", RCAppUtilsV2.getSimOperatorName(context));
					jsonObject.put("carrierId", RCAppUtils.getSIMCarrieroperator(context));

					// A null backup value leaves its key out, because JSONObject.put with a null
					// value removes the mapping instead of storing null.
					jsonObject.put("backup1", backup1);
					jsonObject.put("backup2", backup2);
					LogUtil.i(TAG + " " + jsonObject.toString());
					DoPost.doPost(AD_URL, jsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Follows the same pattern as sendAdLog, but records an operation: operType, operName and
	 * operValue replace the ad fields, and the body goes to OPER_URL.
	 */
	public static void sendOperLog(final Context context,
								   final int operType,
								   final String operName,
								   final String operValue,
								   final String backup1,
								   final String backup2) {
		new Thread() {
			public void run() {
				try {
					String targetPackageName = RCAppUtilsV2.getPackageName(context);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("appId", RCAppUtils.getRCAdId(context));
					jsonObject.put("appVersion", RCAppUtils.getVersionName(context, targetPackageName));
					jsonObject.put("packageName", targetPackageName);
					jsonObject.put("deviceId", RCAppUtilsV2.getDeviceId(context));
					jsonObject.put("clientMac", RCAppUtils.getMACAddress(context));

					jsonObject.put("operType", operType);
					jsonObject.put("operName", operName);
					jsonObject.put("operValue", operValue);

					jsonObject.put("timeZone", RCAppUtilsV2.getTimeZone());
					jsonObject.put("timeZoneId", RCAppUtils.getTimeZoneId(context));
					jsonObject.put("osId", RCAppUtilsV2.getOsVersion());
					jsonObject.put("brand", RCAppUtilsV2.getPhoneBrand());
					jsonObject.put("model", RCAppUtilsV2.getPhoneModel());
					jsonObject.put("screenSize", RCAppUtils.getScreenSizeStr(context));
					jsonObject.put("language", RCAppUtils.getLanguage());
					jsonObject.put("country", RCAppUtilsV2.getCountry());
					jsonObject.put("carrierName", RCAppUtilsV2.getSimOperatorName(context));
					jsonObject.put("carrierId", RCAppUtils.getSIMCarrieroperator(context));

					jsonObject.put("backup1", backup1);
					jsonObject.put("backup2", backup2);
					LogUtil.i(TAG + " " + jsonObject.toString());
					DoPost.doPost(OPER_URL, jsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * The flag is read here on the calling thread and turns true only after a post completes, so
	 * every call made before then starts its own upload.
	 */
	public static void uploadInfo(final Context context) {
		final SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		boolean hasUpload = sharedPreferences.getBoolean("uploadInfo", false);
		if (!hasUpload) {
			new Thread() {
				public void run() {
					try {
						String targetPackageName = RCAppUtilsV2.getPackageName(context);
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("appId", RCAppUtils.getRCAdId(context));
						jsonObject.put("appVersion", RCAppUtils.getVersionName(context, targetPackageName));
						jsonObject.put("packageName", targetPackageName);
						jsonObject.put("deviceId", RCAppUtilsV2.getDeviceId(context));
						jsonObject.put("clientMac", RCAppUtils.getMACAddress(context));

						// Unlike the other two payloads, this one carries osName and osVersion,
						// and no event fields or backup values.
						jsonObject.put("osName", RCAppUtilsV2.getOsName());
						jsonObject.put("osVersion", RCAppUtilsV2.getOsVersion());
						jsonObject.put("timeZone", RCAppUtilsV2.getTimeZone());
						jsonObject.put("timeZoneId", RCAppUtils.getTimeZoneId(context));
						jsonObject.put("brand", RCAppUtilsV2.getPhoneBrand());
						jsonObject.put("carrierName", RCAppUtilsV2.getSimOperatorName(context));
						jsonObject.put("carrierId", RCAppUtils.getSIMCarrieroperator(context));
						jsonObject.put("model", RCAppUtilsV2.getPhoneModel());
						jsonObject.put("screenSize", RCAppUtils.getScreenSizeStr(context));
						jsonObject.put("language", RCAppUtils.getLanguage());
						jsonObject.put("country", RCAppUtilsV2.getCountry());

						LogUtil.i(TAG + " " + jsonObject.toString());
						DoPost.doPost(UPLOAD_INFO_URL, jsonObject.toString());
						// The flag is written only after doPost returns without throwing; if
						// anything above throws, the catch skips this line and the next call tries
						// again. commit writes synchronously on this background thread.
						sharedPreferences.edit().putBoolean("uploadInfo", true).commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
}
