/*
 * Fetches a list of up to 50 apps from a remote service through a protocol-buffer request. It
 * converts the entries to AppInfo objects, stores their highest id through RCAppsKeeper, and
 * reports the result to registered callbacks. Callers use getInstance, then addLoadingCallback,
 * then startExecute. One shared instance is reused until it finishes, and a finished instance is
 * replaced by a fresh one whose callback list starts empty. The request is sent only when the
 * stored request time has expired; otherwise each callback gets an empty list at once.
 */
package com.nordetix.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.moreapp.protocol.buffer.MoreAppInfo;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.moreapp.util.SendProtocolBuffer;

import java.util.ArrayList;
import java.util.List;

public class LoadAppInfoTask extends AsyncTask<Void, Void, List<AppInfo>> {
	
	private static LoadAppInfoTask mInstance;
	private Context mContext;
	private List<MoreAppsLoadingCallbacks> mCallbacks = new ArrayList<MoreAppsLoadingCallbacks>();
	private int mRCAdID;
	private String mPackageName;
	
	/**
	 * Keeps only the application context. If getRCAdId throws NameNotFoundException, mRCAdID stays
	 * 0 and 0 is sent as the request id.
	 */
	private LoadAppInfoTask(Context context) {
		super();
		this.mContext = context.getApplicationContext();
		mPackageName = context.getPackageName();
		try {
			mRCAdID = RCAppUtils.getRCAdId(context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static final LoadAppInfoTask getInstance(Context context) {
		synchronized (LoadAppInfoTask.class) {
			// An AsyncTask runs only once, so a FINISHED task cannot be reused. Its callbacks are
			// cleared and a new task takes its place; a PENDING or RUNNING task is returned as is.
			if (mInstance == null || mInstance.getStatus() == Status.FINISHED) {
				if (mInstance != null ) {
					mInstance.clearLoadingCallback();
				}
				mInstance = new LoadAppInfoTask(context);
			} 
			return mInstance;
		}
	}

	/**
	 * Returns 0 for an empty list or when no id is above 0. For ids 3, 7 and 5 the result is 7.
	 */
	private int getMaxAppId(List<AppInfo> list) {
		int max = 0;
		int id;
		for (AppInfo app : list) {
			id = app.getAppId();
			if (id > max) {
				max = id;
			}
		}
		return max;
	}
	
	private boolean hasNewApps() {
		return RCAppsKeeper.hasNewApps(mContext);
	}
	
	/**
	 * There is no duplicate check, so a callback added twice is notified twice.
	 */
	public void addLoadingCallback(MoreAppsLoadingCallbacks callback) {
		synchronized (this) {
			mCallbacks.add(callback);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	public void clearLoadingCallback() {
		synchronized (this) {
			mCallbacks.clear();
		}
	}

	@Override
	protected List<AppInfo> doInBackground(Void... arg0) {
		List<AppInfo> apps = null;
		String language = RCAppUtils.getLanguage();
		// Asks for at most 50 entries for this package, in the device language, with type 0.
		MoreAppInfo.AppRequest requestBody = MoreAppInfo.AppRequest.newBuilder().setPack(mPackageName).setLang(language).setNum(50).setId(mRCAdID).setType(0).build();
		
		try {
			MoreAppInfo.AppRespone respone = MoreAppInfo.AppRespone.parseFrom(SendProtocolBuffer.httpSend("http://api.example/pbweb/app/getList.do", requestBody.toByteArray()));
			List<MoreAppInfo.AppRespone.AdInfo> appinfos = respone.getAdInfoesList();
			apps = new ArrayList<AppInfo>();
			for (MoreAppInfo.AppRespone.AdInfo adInfo : appinfos) {
				AppInfo appInfo = new AppInfo(adInfo.getId(), adInfo.getName(),
						adInfo.getPack(), adInfo.getIcon());
				apps.add(appInfo);
			}
			if (apps.size() > 0) {
				RCAppsKeeper.setLocalMaxId(mContext, getMaxAppId(apps));
			}
		} catch (Exception e) {
			e.printStackTrace();
			apps = null;
		}
		
		return apps;
	}

	@Override
	protected void onPostExecute(List<AppInfo> result) {
		synchronized (this) {
			super.onPostExecute(result);
			// The request time is refreshed only on success. After a failure the data stays
			// expired, so the next startExecute fetches again.
			if (result!=null){
				RCAppsKeeper.refreshMoreAppLastRequestTime(mContext);
			}
			if (mCallbacks.size()>0){
				if (result != null){
					for (MoreAppsLoadingCallbacks callback : mCallbacks) {
						callback.onLoaded(result, hasNewApps(), null);
					}
				}else{
					for (MoreAppsLoadingCallbacks callback : mCallbacks) {
						callback.onFailed();
					}
				}
			}
		}
		
	}

	public void removeLoadingCallback(MoreAppsLoadingCallbacks callback) {
		synchronized (this) {
			mCallbacks.remove(callback);
		}
		
	}

	public void startExecute() {
		if (RCAppsKeeper.isMoreAppInfoExpired(mContext)) {
			// Only a PENDING task is started, so a call while the task is running adds no second
			// request.
			if (mInstance.getStatus() == Status.PENDING) {
				mInstance.execute();
			}
		} else {
			for (MoreAppsLoadingCallbacks callback : mCallbacks) {
				callback.onLoaded(new ArrayList<AppInfo>(), RCAppsKeeper.hasNewApps(mContext), null);
			}
		}
		
	}
	
}
