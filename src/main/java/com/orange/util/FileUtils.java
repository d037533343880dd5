package com.orange.util;

import android.content.Context;

public class FileUtils {

	/** A path under the app's private files folder. */
	public static String getAbsolutePathOnInternalStorage(final Context pContext, final String pFilePath) {
		return pContext.getFilesDir().getAbsolutePath() + "/" + pFilePath;
	}

	/** A path under the app's own folder on external storage. */
	public static String getAbsolutePathOnExternalStorage(final Context pContext, final String pFilePath) {
		return pContext.getExternalFilesDir(null).getAbsolutePath() + "/" + pFilePath;
	}
}
