package com.nordetix.apps;

import com.nordetix.apps.bean.AppInfo;

import java.util.List;

/**
 * Told when a more-apps load ends: the apps with whether new ones arrived, or the failure.
 */
public interface MoreAppsLoadingCallbacks {

	void onFailed();

	void onLoaded(List<? extends AppInfo> apps, boolean hasNew, String redirectUrl);
}
