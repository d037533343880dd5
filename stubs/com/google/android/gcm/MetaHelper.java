// Replacement for com.google.android.gcm.MetaHelper (not published): the app id from the
// manifest's RC_APP_ID meta-data and the device's country.
package com.google.android.gcm;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nordetix.moreapp.util.RCAppUtils;

import java.util.Locale;

public class MetaHelper {
    public static int getRCAppId(Context context) {
        try {
            return RCAppUtils.getRCAdId(context);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
