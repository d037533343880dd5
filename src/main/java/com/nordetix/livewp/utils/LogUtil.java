package com.nordetix.livewp.utils;

/**
 * The live wallpaper's name for the shared log entry point of com.nordetix.adnew.utils.LogUtil.
 */
public class LogUtil extends com.nordetix.adnew.utils.LogUtil {
}
