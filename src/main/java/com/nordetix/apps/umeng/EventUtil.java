package com.nordetix.apps.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng events of the more-apps screens: the event id is the screen, the value says which app was
 * opened, e.g. MoreApps.popup(ctx, "Notes") sends "MoreApps" with "MoreApps_popup_Notes".
 */
public class EventUtil {

	public static class MoreApps {
		private static final String EVENT_NAME = "MoreApps";

		public static void popup(Context context, String appName) {
			MobclickAgent.onEvent(context, EVENT_NAME, EVENT_NAME + "_popup_" + appName);
		}
	}

	public static class More {
		private static final String EVENT_NAME = "More";

		public static void popup(Context context, String appName) {
			MobclickAgent.onEvent(context, EVENT_NAME, EVENT_NAME + "_popup_" + appName);
		}
	}
}
