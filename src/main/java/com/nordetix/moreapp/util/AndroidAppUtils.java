package com.nordetix.moreapp.util;

import android.content.Context;

import com.nordetix.apps.bean.AndroidApp;

import java.util.List;

/**
 * Picks the app to promote next, taking the list in turn.
 */
public class AndroidAppUtils {

	/**
	 * The first app after the one with id lastId (from the start when it is not in the list),
	 * going round the list once, that is not the special app and, when notInstalled, is not
	 * installed here. Null when none is left.
	 */
	public static AndroidApp getNextApp(Context context, int lastId, List<AndroidApp> list, boolean notInstalled,
			AndroidApp special) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		int start = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getAppId() == lastId) {
				start = i + 1;
				break;
			}
		}
		for (int i = 0; i < list.size(); i++) {
			AndroidApp app = list.get((start + i) % list.size());
			if (!app.equals(special) && !(notInstalled && RCAppUtils.isApplicationInstalled(context, app.getPackageName()))) {
				return app;
			}
		}
		return null;
	}
}
