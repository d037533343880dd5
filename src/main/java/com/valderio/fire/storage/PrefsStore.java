package com.valderio.fire.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    /**
     * Cached on first use from the application context, so later calls ignore which context is
     * passed.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("fire_screen", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static Integer getInt(Context context, String key, Integer defValue) {
        SharedPreferences prefs = getPrefs(context);
        // The default is unboxed, so a null defValue throws NullPointerException.
        return prefs.getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, defValue);
    }

    public static void putInt(Context context, String key, Integer value) {
        SharedPreferences prefs = getPrefs(context);
        // commit writes synchronously on the calling thread.
        prefs.edit().putInt(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString(key, value).commit();
    }
}
