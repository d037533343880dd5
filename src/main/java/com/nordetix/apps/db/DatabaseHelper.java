/*
 * Picks which promoted app to show in a popup or share slot. It reads the full app list from the
 * singleton database and hands the choice to AndroidAppUtils.getNextApp, together with the last
 * shown id kept by RCAppsKeeper. A static special app is built lazily from that list and passed in
 * when choosing the share app; applicationStart clears it so the next request rebuilds it.
 */
package com.nordetix.apps.db;

import android.content.Context;
import android.util.Log;

import com.nordetix.apps.RCAppsKeeper;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.moreapp.util.AndroidAppUtils;

import java.util.List;

public class DatabaseHelper{
	/**
	 * Null means not built yet; once set, later calls keep it until applicationStart clears it.
	 */
	private static AndroidApp mSpecialApp;
	public static void applicationStart(Context cxt){
		synchronized (DatabaseHelper.class) {
			mSpecialApp=null;
		}
	}
	private static void buildSpecialApp(Context cxt,List<AndroidApp> list){
		synchronized (DatabaseHelper.class) {
			if(mSpecialApp==null){
				// The popup slot's last id is used here even when called for sharing, so the
				// special app follows the popup history.
				buildSpecialApp(cxt, list, RCAppsKeeper.getLastPopupAppId(cxt));
			}
		}
		
	}
	private static void buildSpecialApp(Context cxt,List<AndroidApp> list,int lastApp){
		if(mSpecialApp==null)
			mSpecialApp = AndroidAppUtils.getNextApp(cxt, lastApp, list, true,null);
	}
	public static final MoreAppDatabase getDatabase(Context mContext) {
		return SQLiteMoreAppDatabase.getInstance(mContext);
	}
	
	/**
	 * Builds the special app if needed, then picks with the popup flag; it stores no id itself,
	 * unlike getShareApp.
	 */
	public static AndroidApp getPopupApp(Context cxt){
		int lastApp = RCAppsKeeper.getLastPopupAppId(cxt);
		MoreAppDatabase db = getDatabase(cxt);
		List<AndroidApp> appList = db.getApps();
		buildSpecialApp(cxt, appList, lastApp);
		return AndroidAppUtils.getNextApp(cxt, lastApp, appList, true, null);
	}
	
	public static AndroidApp getShareApp(Context cxt){
		int lastApp = RCAppsKeeper.getLastShareAppId(cxt);
		MoreAppDatabase db = getDatabase(cxt);
		List<AndroidApp> appList = db.getApps();
		buildSpecialApp(cxt, appList);
		AndroidApp nextApp = AndroidAppUtils.getNextApp(cxt, lastApp, appList, false, mSpecialApp);
		
		// A pick is stored so the next call starts after it. With no pick, the first listed app is
		// returned and the stored id is left as is. An empty or null list returns null.
		if(nextApp!=null){
			Log.e("AD", "last ad id is "+lastApp+"....this time ad id is "+nextApp.getAppId());
			RCAppsKeeper.setLastShareAppId(cxt, nextApp.getAppId());
		}else if(appList!=null){
			if(appList.size()>0)
				nextApp = appList.get(0);
		}
		
		return nextApp;
	}
}
