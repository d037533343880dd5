/*
 * Persists update state in one private SharedPreferences file so CheckUpdateTask can act on it
 * across launches. Three groups of keys live there: a cached forced update (description, version
 * code, name), a delay choice tied to one version, and the server version with the last time a
 * normal dialog was shown. Every write uses commit, which writes synchronously before returning.
 */
package com.nordetix.apps.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *    
 * 类名称：UpdateInfoKeeper   
 * 类描述：   用于存储更新信息
 */
public class UpdateInfoKeeper {
	/**
	 * 保存服务端更新信息的字段
	 */
	private static final String PREF_UPDATE="appupdate";
	/**
	 * 保存延迟更新时间的字段
	 */
	private static final String KEY_DELAY_UPDATE_TIME = "delaytime";
	/**
	 * 保存延迟的版本的键
	 */
	private static final String KEY_DELAY_UPDATE_VERSION="delayversion";
	/**
	 * 版本号的键
	 */
	private static final String KEY_VERSION_CODE="versioncode";
	/**
	 * 服务端版本号
	 */
	private static final String KEY_SERVER_VERSION="serviceversion";
	/**
	 * 版本描述
	 */
	private static final String KEY_DESC="desc";
	/**
	 * 版本名称
	 */
	private static final String KEY_VERSION_NAME="versionname";
	/**
	 * 上次用户关注的时间
	 */
	private static final String KEY_LAST_ATTENTION_TIME="lastattentiontime";

	/**
	 * 清除缓存的软件更新信息
	 * @param context
	 */
	public static void clearUpdateInfo(Context context){
		// Removes only the cached update entry. Server version, delay and last attention time
		// remain.
		context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE).edit().remove(KEY_DESC).remove(KEY_VERSION_CODE)
				.remove(KEY_VERSION_NAME).commit();
	}
	
	/**
	 * 获取服务端版本
	 * @param context
	 * @return
	 */
	public static int getServerVersion(Context context){
		// Defaults to 0 when no server version has been stored.
		return context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE).getInt(KEY_SERVER_VERSION, 0);
	}
	
	/**
	 * 设置服务端版本
	 * @param context
	 * @param version
	 */
	public static void setServerVersion(Context context,int version){
		context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE).edit().putInt(KEY_SERVER_VERSION, version).commit(); 
	}
	
	public static void setLastAttentionTime(Context context,long lastAttentionTime){
		context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE).edit()
		.putLong(KEY_LAST_ATTENTION_TIME, lastAttentionTime).commit();
	}
	
	public static long getLastAttentionTime(Context context){
		// Returns 0 when no normal dialog has been recorded yet.
		return context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE).getLong(KEY_LAST_ATTENTION_TIME, 0);
	}
	
	/**
	 * 设置延迟更新
	 * 
	 * @param context
	 * @param version
	 * @param time
	 */
	public static void setUpdateDelay(Context context,int version, long time) {
		context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE).edit()
				.putInt(KEY_DELAY_UPDATE_VERSION, version).putLong(KEY_DELAY_UPDATE_TIME, time).commit();
	}

	/**
	 * 获取延迟更新的时间，注意：非常重要的一点是当版本发生变化后，最好的方式就是清空所有SharedPreferences的存储的内容，
	 * 或者按每次不同版本的时候对对一些必要数据进行清空处理，否则会出现一些bug 问题。
	 * 
	 * @param context
	 * @param version
	 * @return
	 */
	public static long getUpdateDelayTime(Context context,int version) {
		SharedPreferences pref = context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE);
		int delayVersion=pref.getInt(KEY_DELAY_UPDATE_VERSION, -1);
		long delayTime=-1;
		// A stored delay counts only for the same version. A different or missing version clears
		// both delay keys and returns -1. Example: a delay saved for 12 and asked about 13 gives
		// -1, and the old delay is gone.
		if (delayVersion!=version) {
			//版本不相等，删除缓存数据，防止bug情况的出现
			pref.edit().remove(KEY_DELAY_UPDATE_TIME).remove(KEY_DELAY_UPDATE_VERSION).commit();
		}else {
			delayTime=pref.getLong(KEY_DELAY_UPDATE_TIME, -1);
		}
		return delayTime;
	}

	/**
	 * 保存更新信息，为了在用户没点击更新时，有信息可以弹出更新对话框
	 * 
	 * @param context
	 * @param update
	 */
	public static void saveUpdateInfo(Context context, ApplicationUpdate update) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE).edit();
		// Writing KEY_VERSION_CODE is what makes getCacheUpdateInfo return an entry on its next
		// call.
		editor.putString(KEY_DESC, update.getVersionDesc()).putInt(KEY_VERSION_CODE, update.getNewVersionCode()).putString(KEY_VERSION_NAME, update.getNewVersionName())
				.commit();
	}

	/**
	 * 获取缓存的更新信息
	 * 
	 * @param context
	 * @return
	 */
	public static ApplicationUpdate getCacheUpdateInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_UPDATE, Context.MODE_PRIVATE);
		int versioncode = sp.getInt(KEY_VERSION_CODE, -1);
		ApplicationUpdate update=null;
		// -1 means nothing is cached, and null is returned.
		if (versioncode!=-1) {
			String desc=sp.getString(KEY_DESC, null);
			String versionName=sp.getString(KEY_VERSION_NAME, null);
			update=new RCAppUpdate();
			// CheckUpdateTask saves only forced updates here, so the entry is rebuilt as a forced
			// update.
			update.setUpdate(true);
			//存储在这里的更新信息肯定是必须立即更新的，具体原因参考saveUpdateInfo处
			update.setMust(true);
			update.setNewVersionCode(versioncode);
			update.setNewVersionName(versionName);
			update.setVersionDesc(desc);
		}
		return update;
	}
	
	

}
