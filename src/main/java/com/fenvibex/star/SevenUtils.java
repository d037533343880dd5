/*
 * Decides whether ads appear and shows banner or interstitial ads through the ad helper library. A
 * remote channel value takes precedence. When it is absent, a fixed timestamp picks between the
 * show and hide codes. The show methods compare that code against the string constants to choose
 * what is displayed.
 */
package com.fenvibex.star;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.yyes.ParamManager;
import com.yyes.gdt.YYUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SevenUtils {
    /**
     * Code strings compared case-insensitively against the result of isload(Context): "1" allows
     * both ad kinds, "3" allows only banners, and "2" hides ads.
     */
    public static String showAdNoInt = "3";
    public static String showAd = "1";
    public static String hindAd = "2";
    public static String isShowAdPop = "pop_banner";
    public static String isShowAdType = "baidu_c_type";
    public static String isShowAdType2 = "baidu_c_type2";
    public static String isShowAdType3 = "baidu_c_type3";
    public static String isShowAdType4 = "baidu_c_type4";
    public static String isShowAdType5 = "baidu_c_type5";
    public static String isShowAdType6 = "baidu_c_type5";

    public static int TYPE_WJ = 1;
    public static int TYPE_AI = 2;
    public static int TYPE_APPX = 3;
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP = 5;
    public static int TYPE_MYAD = 6;
    public static int TYPE_360 = 7;//360广告


    /**
     * Compares the current Unix time in seconds with the fixed timestamp and is true once that
     * moment has passed.
     */
    public static boolean isload() {
        long now = System.currentTimeMillis() / 1000;
        String uptime = "2017-6-4-18-00-00";
        long time = getTime(uptime);
        long last = now - time;
        return last > 0;
    }

    /**
     * Parses the text as local time and keeps the first 10 digits of its millisecond value, which
     * gives whole seconds for any 13-digit value. A parse failure returns 0, and isload() is then
     * always true.
     */
    public static int getTime(String uptime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = "";
        try {
            time = String.valueOf(sdf.parse(uptime).getTime()).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return Integer.valueOf(time);
    }

    public static String isload(Context context) {
        // A non-empty remote value is returned unchanged, even one that matches none of the three
        // codes.
        String showAdisload = ParamManager.getInstance().getChannelIsOpen();
        if (showAdisload == null || showAdisload.equalsIgnoreCase("") || showAdisload.length() == 0) {
            if (isload()) {
                return showAd;
            } else {
                return hindAd;
            }
        } else {
            return showAdisload;
        }
    }

    public static void showInerstitial(Activity activity) {
    }

    public static void showBannerByPop(Activity activity, ViewGroup mBannerContainer2) {
        // Banners appear for code "1" or "3", so "3" shows banners without interstitials.
        if (isload(activity).equalsIgnoreCase(showAd) || isload(activity).equalsIgnoreCase(showAdNoInt)) {
            YYUtils.showBanner2(activity, mBannerContainer2);
        }
    }

    public static UnifiedInterstitialAD showInerstitialByHome2(Activity activity, UnifiedInterstitialADListener unifiedInterstitialADListener) {
        // Only code "1" requests an interstitial; otherwise callers receive null and must check
        // for it.
        if (isload(activity).equalsIgnoreCase(showAd)) {
            return YYUtils.showInerstitial2(activity,unifiedInterstitialADListener,null);
        } else {
            return null;
        }
    }

}
