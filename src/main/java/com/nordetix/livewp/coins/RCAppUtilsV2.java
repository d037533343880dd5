package com.nordetix.livewp.coins;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nordetix.moreapp.util.RCAppUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device and app facts of the telemetry, beside those of RCAppUtils.
 */
public class RCAppUtilsV2 extends RCAppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The SIM operator's name, or "" without a SIM.
     */
    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * The offset of the device's time zone, e.g. "GMT+08:00".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
