/*
 * Writes engine messages to the Android log under one fixed tag, with the caller's tag folded into
 * the message text.
 */
package com.orange.util.debug;

import android.util.Log;

/**
 * Engine log, tagged "orange".
 */
public class Debug {

	public static boolean DEBUG = true;

	private static final String TAG = "orange";

	public static void d(final String pTag, final String pMessage) {
		if (DEBUG) {
			Log.d(TAG, pTag + ": " + pMessage);
		}
	}

	/**
	 * Errors are logged whatever DEBUG holds.
	 */
	public static void e(final String pMessage) {
		Log.e(TAG, pMessage);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
