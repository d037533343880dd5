package com.nordetix.apps;

import android.app.Activity;
import android.content.Context;

/**
 * What an app does on its first starts: offer a home-screen shortcut and report the install once.
 */
public abstract class ApplicationStartOperation {

	public abstract void createShortcut(Activity activity, int appNameResId, int appIconResId, boolean showDialog,
			String shortCutClassName);

	public abstract void doAllStartOperation(Activity activity, int appNameResId, int appIconResId,
			boolean needCreateShortCut, boolean needShowDialog, String shortCutClassName);

	public abstract void updateUserInfoFirstTime(Context context);
}
