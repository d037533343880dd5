package com.calnevel.texiao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hub's settings in the private preferences file "texiao": launch count, music on/off, the
 * chosen sound, the user's own music file and the daily counter that SevenUtils.isBaiduAdShow keeps.
 */
public class SPUtils {

    private static final String DB = "texiao";
    private static final String FIRST = "first";
    private static final String IS_MUSIC_OPEN = "isMusicOpen";
    private static final String MUSIC_NUM = "musicNum";
    private static final String MUSIC_PATH = "musicPath";
    private static final String HUAWEI_TIME = "huaweiTime";
    private static final String HUAWEI_NUM = "huaweiNum";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(DB, Context.MODE_PRIVATE);
    }

    public static int getFirst(Context context) {
        return sp(context).getInt(FIRST, 0);
    }

    public static void saveFirst(Context context, int num) {
        sp(context).edit().putInt(FIRST, num).commit();
    }

    public static boolean getMusicIsOpen(Context context) {
        return sp(context).getBoolean(IS_MUSIC_OPEN, false);
    }

    public static void setMusicIsOpen(Context context, boolean isOpen) {
        sp(context).edit().putBoolean(IS_MUSIC_OPEN, isOpen).commit();
    }

    public static int getMusicNum(Context context) {
        return sp(context).getInt(MUSIC_NUM, 0);
    }

    public static void setMusicNum(Context context, int num) {
        sp(context).edit().putInt(MUSIC_NUM, num).commit();
    }

    /** The user's own music file, as a Uri string; "" when none was chosen. */
    public static String getMusicPath(Context context) {
        return sp(context).getString(MUSIC_PATH, "");
    }

    public static void setMusicPath(Context context, String path) {
        sp(context).edit().putString(MUSIC_PATH, path).commit();
    }

    /** Seconds since the epoch as a string, or null when never set (callers parse it). */
    public static String getHuaweiTime(Context context) {
        return sp(context).getString(HUAWEI_TIME, null);
    }

    public static void setHuaweiTime(Context context, String time) {
        sp(context).edit().putString(HUAWEI_TIME, time).commit();
    }

    public static int getHuaweiNum(Context context) {
        return sp(context).getInt(HUAWEI_NUM, 0);
    }

    public static void setHuaweiNum(Context context, int num) {
        sp(context).edit().putInt(HUAWEI_NUM, num).commit();
    }
}
