/*
 * Gives static access to one private shared-preferences file named "fire_screen". It fetches the
 * file on first use and keeps it in a static field.
 */
package com.valderio.fire.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // The first caller's context loads the cache, and later calls reuse it whatever
            // context they pass.
            prefs = context.getApplicationContext().getSharedPreferences("fire_screen", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static Integer getInt(Context context, String key, Integer defValue) {
        // defValue must not be null because it is unboxed to int.
        return getPrefs(context).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, Integer value) {
        // commit writes synchronously on the calling thread.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }
}
