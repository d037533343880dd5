package com.nordetix.livewp;

import android.os.Environment;

/**
 * Paths and keys shared by the live wallpaper.
 */
public class Constant {
    private static final String SD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/livewp";
    /** Unzipped downloaded wallpapers, one folder per wallpaper. */
    public static String ZIP_CACHE_DIR = SD_ROOT + "/zip";
    /** Textures of user-made ("diy") effects. */
    public static String PARTIAL_DIR = SD_ROOT + "/diy";
    public static String TEMP_PATH = SD_ROOT + "/temp";
    /** Preference key of the coin score. */
    public static String SCOREVALUE = "score_value";
    /** When the app last started (set by the splash). */
    public static long appStart;
}
