// Replacement for com.google.android.gcm.MetaHelper (not published): the app id from the
// manifest's RC_APP_ID meta-data and the device's country.
package com.google.android.gcm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public class MetaHelper {
    public static int getRCAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("RC_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
