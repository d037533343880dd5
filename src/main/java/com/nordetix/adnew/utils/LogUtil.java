/*
 * Offers verbose, debug, info, warn and error calls, each with and without a tag, whose bodies do
 * nothing, so arguments are still evaluated but nothing is written.
 */
package com.nordetix.adnew.utils;

/**
 * 日志统一入口，当前所有输出均为空操作
 */
public class LogUtil {
	private static final String TAG_DEFAULT = "RCAD";

	public static void v(String log) {
	}

	public static void v(String tag, String log) {
	}

	public static void d(String log) {
	}

	public static void d(String tag, String log) {
	}

	public static void i(String log) {
	}

	public static void i(String tag, String log) {
	}

	public static void w(String log) {
	}

	public static void w(String tag, String log) {
	}

	public static void e(String log) {
	}

	public static void e(String tag, String log) {
	}


}
