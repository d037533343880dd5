/*
 * Loads the list of promoted apps once and shares the result among several listeners. A
 * process-wide LoadAndroidAppTask wraps one AppLoadTask. On a background thread, AppLoadTask
 * fetches the list from the server when RCAppsKeeper reports the cache as expired, stores it in
 * the local database, and otherwise reads that database. The wrapper is the AsyncTask's only
 * listener and passes each onLoaded or onFailed to every registered callback under the task's
 * lock. Once results are delivered no callback may be added, and getInstance then creates a fresh
 * instance.
 */
package com.nordetix.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.bean.AppInfo;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.moreapp.util.DoPost;
import com.nordetix.moreapp.util.RCAppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAndroidAppTask implements MoreAppsLoadingCallbacks {
	private static LoadAndroidAppTask mInstance;

	/**
	 * Reuses the current instance while its task is pending or running, so concurrent screens
	 * share one load. After it has finished, old callbacks are dropped and a new instance is
	 * built. The constructor can throw when package info cannot be read.
	 */
	public static final LoadAndroidAppTask getInstance(Context context) throws Exception {
		synchronized (LoadAndroidAppTask.class) {
			if (mInstance == null || mInstance.getTask().getStatus() == AsyncTask.Status.FINISHED) {
				if (mInstance != null) {
					mInstance.clearCallbacks();
				}
				mInstance = new LoadAndroidAppTask(context);
			}
			return mInstance;
		}
	}

	private AppLoadTask task;

	private List<MoreAppsLoadingCallbacks> mCallbacks;

	/**
	 * Set in onPostExecute once results have been delivered; from then on
	 * addMoreAppsLoadingCallback throws.
	 */
	private boolean isFinished = false;

	private AppLoadTask getTask() {
		return task;
	}

	private LoadAndroidAppTask(Context context) throws Exception {
		mCallbacks = new ArrayList<MoreAppsLoadingCallbacks>();
		task = new AppLoadTask(context);
		task.setMoreAppsLoadingCallback(this);
	}

	public void addMoreAppsLoadingCallback(MoreAppsLoadingCallbacks callbacks) throws Exception {
		// Guarded by the task object, the same lock onPostExecute takes, so adding cannot
		// interleave with delivery. Adding a callback that is already registered does nothing.
		synchronized (task) {
			if (isFinished) {
				throw new Exception("cannot add callback when task is over,you should call getInstance again to get a new task");
			}
			if (!mCallbacks.contains(callbacks)) {
				mCallbacks.add(callbacks);
			}
		}
	}

	public void clearCallbacks() {
		mCallbacks.clear();
	}

	public void execute() {
		// Only a pending task starts, so repeated execute calls on the shared instance run one
		// load.
		if (task.getStatus() == AsyncTask.Status.PENDING) {
			task.execute();
		}
	}

	public AsyncTask.Status getTaskStatus() {
		return getTask() != null ? getTask().getStatus() : null;
	}

	@Override
	public void onFailed() {
		synchronized (task) {
			// Every registered callback receives the same result, including the same list object.
			for (MoreAppsLoadingCallbacks callbacks : mCallbacks) {
				callbacks.onFailed();
			}
		}
	}

	@Override
	public void onLoaded(List<? extends AppInfo> apps, boolean hasNew, String redirectUrl) {
		synchronized (task) {
			for (MoreAppsLoadingCallbacks callbacks : mCallbacks) {
				callbacks.onLoaded(apps, hasNew, redirectUrl);
			}
		}
	}

	public void removeCallbacks(MoreAppsLoadingCallbacks callbacks) {
		synchronized (task) {
			if (mCallbacks.contains(callbacks)) {
				mCallbacks.remove(callbacks);
			}
		}
	}

	class AppLoadTask extends AsyncTask<Void, List<AndroidApp>, List<AndroidApp>> {
		private MoreAppsLoadingCallbacks mListener;
		private String mPackageName;
		private int mRCAdId;
		private int mVersionCode;
		private Context mContext;

		public AppLoadTask(Context context) throws PackageManager.NameNotFoundException {
			// The application context is kept rather than the activity, so the task does not hold
			// the screen.
			mContext = context.getApplicationContext();
			mRCAdId = RCAppUtils.getRCAdId(context);
			mPackageName = context.getPackageName();
			mVersionCode = RCAppUtils.getVersionCode(context, mPackageName);
		}

		private List<AndroidApp> buildAppList(String response) throws JSONException {
			JSONObject obj = new JSONObject(response);
			// Any status other than 10000 yields null, which the caller treats as a failed fetch.
			// Missing appId, packageName or appName throw JSONException; the other fields default
			// to "" or 0.
			if (obj.getInt("status") == 10000) {
				List<AndroidApp> apps = new ArrayList<AndroidApp>();
				JSONArray array = obj.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					int appId = obj.getInt("appId");
					String packageName = obj.getString("packageName");
					String appName = obj.getString("appName");
					String appCate = obj.optString("appCate");
					int score = obj.optInt("appComment");
					String iconUrl = obj.optString("iconUrl");
					String posterUrl = obj.optString("bannerUrl");
					String price = obj.optString("price");
					String intro = obj.optString("appDesc");
					String downloadUrl = obj.optString("downUrl");
					int state = obj.optInt("state", 0);
					AndroidApp app = new AndroidApp(appId, appName, packageName, iconUrl, posterUrl, intro, 0, price, score, appCate, state, downloadUrl);
					apps.add(app);
				}
				return apps;
			}
			return null;
		}

		private String buildParams() throws JSONException {
			JSONObject obj = new JSONObject();
			obj.put("appId", mRCAdId);
			obj.put("packageName", mPackageName);
			obj.put("language", RCAppUtils.getLanguage());
			obj.put("version", mVersionCode);
			obj.put("platform", 1);
			return obj.toString();
		}

		/**
		 * Returns 0 for an empty list or one with no positive ids; for example, ids [3, 12, 7]
		 * give 12.
		 */
		private int getMaxAppId(List<? extends AppInfo> list) {
			int maxId = 0;
			int tempId = 0;
			for (AppInfo info : list) {
				tempId = info.getAppId();
				if (tempId > maxId) {
					maxId = tempId;
				}
			}
			return maxId;
		}

		/**
		 * 判断APP列表是否有更新
		 */
		private boolean isApplicationChange(List<AndroidApp> oldApps, List<AndroidApp> newApps) {
			boolean hasNew = false;
			for (int i = 0; i < newApps.size(); i++) {
				AndroidApp newApp = newApps.get(i);
				// 判断应用是否在旧应用列表中存在
				boolean isOldExist = false;
				for (int j = 0; j < oldApps.size(); j++) {
					AndroidApp oldApp = oldApps.get(j);
					if (oldApp.getAppId() == newApp.getAppId()) {
						isOldExist = true;
						break;
					}
				}
				if (!isOldExist) {
					hasNew = true;
					break;
				}
			}
			return hasNew;

		}

		private void preLoadImages(List<AndroidApp> apps) {
			// Icons and detail images are fetched into the disk cache with no listener, only to
			// warm it.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
			ImageLoader imageLoader = ImageLoader.getInstance();
			for (AndroidApp androidApp : apps) {
				imageLoader.loadImage(androidApp.getIconUrl(), options, null);
				imageLoader.loadImage(androidApp.getDetailUrl(), options, null);
			}
		}

		// 从服务端请求app 列表
		private List<AndroidApp> requestAndroidApp() {
			List<AndroidApp> list = null;
			try {
				String response = DoPost.doPost("http://api.example/pbweb/app/getAndroidAppList.do", buildParams());
				// An empty response leaves the list null and does not refresh the last request
				// time. A non-empty one refreshes it even if buildAppList returns null.
				if (!TextUtils.isEmpty(response)) {
					list = buildAppList(response);
					RCAppsKeeper.refreshAndroidAppLastRequestTime(mContext);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		// 从本地请求app列表
		private List<AndroidApp> requestLocalApp() {
			return DatabaseHelper.getDatabase(mContext).getApps();
		}

		/**
		 * 请求后台服务器查询是否有新app
		 */
		public boolean requestHasNewApp() {
			boolean hasNew = false;
			JSONObject obj = new JSONObject();
			try {
				obj.put("appId", RCAppsKeeper.getLocalMaxId(mContext));
				obj.put("listAppId", mRCAdId);
				String response = DoPost.doPost("http://api.example/pbweb/moreapps/getMaxAppListIdByAppId.do", obj.toString());
				obj = new JSONObject(response);
				// True only when both status is 10000 and isMax is 1; any exception returns false.
				if (obj.getInt("status") == 10000 && obj.getInt("isMax") == 1) {
					hasNew = true;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return hasNew;

		}

		@Override
		protected List<AndroidApp> doInBackground(Void... params) {
			List<AndroidApp> list = null;

			// The server is contacted only when the cached list has expired.
			if (RCAppsKeeper.isAndroidAppExpired(mContext)) {
				list = requestAndroidApp();
				List<AndroidApp> oldList = requestLocalApp();
				if (list != null) {
					// The fetched list replaces the stored one before the comparison, using
					// oldList read just before.
					DatabaseHelper.getDatabase(mContext).saveApps(list);

					if (isApplicationChange(oldList, list)) {
						// The count-change flag is sticky: once true it stays true, and it is
						// otherwise set when the list sizes differ.
						boolean isAppCountChange = RCAppsKeeper.isAppCountChange(mContext) || (list.size() != oldList.size());
						RCAppsKeeper.setLastShareAppId(mContext, 0);
						RCAppsKeeper.setAppCountChange(mContext, isAppCountChange);
						publishProgress(list);
						// The local max id is not updated for an empty list.
						if (list.size() > 0) {
							RCAppsKeeper.setLocalMaxId(mContext, getMaxAppId(list));
						}
					}
				}
			}
			// Falls back to the database when the cache has not expired or the fetch failed.
			return list != null ? list : requestLocalApp();
		}

		@Override
		protected void onPostExecute(List<AndroidApp> result) {
			super.onPostExecute(result);
			// Locks the same object as the wrapper's methods, since this AppLoadTask is the
			// wrapper's task. hasNew is always reported as false and redirectUrl as null.
			synchronized (this) {
				if (mListener != null) {
					if (result != null) {
						mListener.onLoaded(result, false, null);
					} else {
						mListener.onFailed();
					}
					isFinished = true;
				}
			}

		}

		@Override
		protected void onProgressUpdate(List<AndroidApp>... values) {
			super.onProgressUpdate(values);
			// Runs on the main thread after publishProgress, only when the list changed.
			preLoadImages(values[0]);
		}

		public void setMoreAppsLoadingCallback(MoreAppsLoadingCallbacks listener) {
			mListener = listener;
		}

	}
}
