// Stand-in for the maker's helper kit com.yyes (not served): manifest meta-data, the exit and
// consent dialogs, and the rating prompt for this package's store page.
package com.yyes.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calnevel.texiao.R;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;

public class CommonUtils {

    /** The manifest's application meta-data under key, as a string; null when absent. */
    public static String getMetaDataFromAppication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The kit preloads the exit dialog's ad here; no ad is ever filled, so there is nothing to do. */
    public static void initMyBackDialog(Context context, String type) {
    }

    /** Shows the exit confirmation; showAd opens its ad container. */
    public static MyBackDialog getMyBackDialog(Activity activity, String type, boolean showAd) {
        MyBackDialog dialog = new MyBackDialog(activity, showAd);
        dialog.show();
        return dialog;
    }

    /** Shows the consent dialog, or returns null when consent is already stored. */
    public static MyXieyiDialog getMyXieyiDialog(Activity activity, String type, boolean showAd) {
        if (SPUtils.getXieyi(activity)) {
            return null;
        }
        MyXieyiDialog dialog = new MyXieyiDialog(activity, showAd);
        dialog.show();
        return dialog;
    }

    /** Asks once for a rating; yes opens this package's store page. */
    public static void rate(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("yyes", Context.MODE_PRIVATE);
        if (prefs.getBoolean("rate_asked", false)) {
            return;
        }
        prefs.edit().putBoolean("rate_asked", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.yyes_rate_message)
                .setPositiveButton(R.string.yyes_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName()));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.yyes_close, null)
                .show();
    }

    /** The kit checks the maker's server for a newer version; that server can't be had. */
    public static void isVersion(Activity activity) {
    }
}
