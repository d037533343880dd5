// Stand-in for the maker's helper kit com.yyes (not served): the stored privacy-consent flag.
package com.yyes.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yyes", Context.MODE_PRIVATE);
    }

    public static boolean getXieyi(Context context) {
        return prefs(context).getBoolean("xieyi", false);
    }

    public static void saveXieyi(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("xieyi", agreed).apply();
    }
}
