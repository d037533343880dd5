/*
 * Supports feedback and rating. feedback composes an ACTION_SENDTO mailto intent whose body is a
 * comma-separated device summary and whose subject is the app name followed by "  Feedback", then
 * starts it. score hands this app's own package name to RCAppUtils.
 */
package com.nordetix.livewp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.nordetix.livewp.R;
import com.nordetix.moreapp.util.RCAppUtils;

public class RateUtils {

    private static String buildFeedbackText(Context context) throws PackageManager.NameNotFoundException {

        // The body fields come in this order: version code, device model, OS release, screen size
        // string, language, giving a line shaped like "versionCode,model,release,screen,language".
        return new StringBuilder().append(RCAppUtils.getApplicationVersionCode(context)).append(",").append(Build.MODEL)
                .append(",").append(Build.VERSION.RELEASE).append(",").append(RCAppUtils.getScreenSizeStr(context))
                .append(",").append(RCAppUtils.getLanguage()).toString();

    }

    private static String buildFeedbackTitle(Context context) {
        return context.getString(R.string.app_name) + "  Feedback";
    }

    /**
     * 用户反馈
     *
     * @param context
     */
    public static void feedback(Context context) {

        try {
            // ACTION_SENDTO with a mailto URI limits the choice of apps to those that handle email
            // addresses.
            Intent i = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@feedback.example", null));
            String version = buildFeedbackText(context);
            i.putExtra(Intent.EXTRA_TEXT, version);
            version = buildFeedbackTitle(context);
            i.putExtra(Intent.EXTRA_SUBJECT, version);
            context.startActivity(i);
        } catch (Exception e) {
            // Matching the exact class name means only ActivityNotFoundException shows the toast.
            // Any other failure, such as NameNotFoundException while building the body, is dropped
            // without a message.
            if (e.getClass().getName().equals(ActivityNotFoundException.class.getName())) {
                Toast.makeText(context, "Can not find Email client to feedback to us!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void score(Context context) {
        RCAppUtils.searchAppInGooglePlay(context, context.getPackageName());
    }
}
