// Stand-in for the maker's helper kit com.yyes (not served): the GDT ad units and show calls.
// No ad is ever filled, so the containers stay empty.
package com.yyes.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

public class YYUtils {
    public static String APPID = "";
    public static String SplashPosID = "";
    public static String PicXiaohuaID = "";
    public static String PicID = "";
    public static String PicOrWorldID = "";
    public static String Pic800X1200 = "";
    public static String BannerPosID2 = "";
    public static String InterteristalPosID2 = "";
    public static String RewardVideo = "";

    public static void showBanner2(Activity activity, ViewGroup container) {
    }

    public static void showNativeExpressAd(Activity activity, ViewGroup container) {
    }

    public static void showNativeExpressAd800X1200(Activity activity, ViewGroup container) {
    }

    public static UnifiedInterstitialAD showInerstitial2(Activity activity, UnifiedInterstitialADListener listener, String posId) {
        return new UnifiedInterstitialAD(listener);
    }
}
