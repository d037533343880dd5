/*
 * Decides whether and how ads are shown. isload(Context) returns the channel switch from
 * ParamManager when it is non-empty, and otherwise returns showAd or hindAd depending on whether
 * the current time is past a fixed release time. The banner, native and back-dialog helpers call
 * it first and show ads only for showAd or showAdNoInt. isShowAdType maps a ParamManager key to an
 * int ad type and falls back to TYPE_GDT; the banner helpers act only for that type.
 */
package com.valderio.fire;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ViewGroup;

import com.yyes.MyBackDialog;
import com.yyes.ParamManager;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SevenUtils {

    /**
     * Passed to CommonUtils.getMyBackDialog in both back-dialog variants.
     */
    private static String TYPE_AD="219";

    public static int TYPE_WJ = 1;
    public static int TYPE_AI = 2;
    public static int TYPE_APPX =3;
    public static int TYPE_GDT =4;
    public static int TYPE_SSP =5;

    /**
     * Keys looked up through ParamManager.getAdType; only isShowAdType4 and isShowAdType5 are used
     * in this class.
     */
    public static String isShowAdType="c_type_int";
    public static String isShowAdType2="c_type2_int";
    public static String isShowAdType4="c_type3_banner";
    public static String isShowAdType5="c_type4_banner";
    public static String isShowAdType6="c_type5_2048";

    /**
     * Values compared against the result of isload(Context), ignoring case.
     */
    public static String showAd = "1";
    public static String hindAd = "2";
    public static String showAdNoInt = "3";

    public static void init(Context context) {
    }

    // true once the current time has passed the fixed release time
    public static boolean isload() {
        // Release time in seconds since the epoch; if parsing fails, getTime returns 0 and the
        // check below is true for any current time after the epoch.
        int pubTime = getTime("2021-5-21-18-00-00");
        long nowTime = System.currentTimeMillis()  / 1000 ;
        // The comparison is strictly greater, so at exactly the release second the result is still
        // false.
        return nowTime - pubTime > 0;
    }

    public static int getTime(String time){

        // SimpleDateFormat parses in the device's default time zone, so the instant the release
        // string names depends on that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date parse = null;
        String timeChuo = "";
        try {
            parse = sdf.parse(time);
            // Keeps the first ten digits of the millisecond value, which equals whole seconds
            // while that value has thirteen digits; 1600000000123 becomes "1600000000".
            timeChuo = String.valueOf(parse.getTime()).substring(0,10);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure yields 0 instead of an exception.
            return 0;
        }
        return Integer.valueOf(timeChuo);
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName becomes "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            // On a lookup failure the error is logged and the initial empty string is returned.
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static String isload(Context context) {
        String  s = ParamManager.getInstance().getChannelIsOpen();
        // Both the equalsIgnoreCase("") and length checks test for empty; any non-empty channel
        // value, even one other than "1", "2" or "3", overrides the time check.
        if (s != null && !s.equalsIgnoreCase("")  && s.length() != 0){
            return s;
        }
        if (isload()){
            return showAd;
        }else {
            return hindAd;
        }
    }

    public static int isShowAdType(Context context,String adType) {
        String  s = ParamManager.getInstance().getAdType(adType);
        if (s != null && !s.equalsIgnoreCase("")  && s.length() != 0){
            // Integer.valueOf throws NumberFormatException if the configured value is not numeric.
            return Integer.valueOf(s);
        }
        // Unset or empty keys fall back to 4 (TYPE_GDT), so banners show by default once ads are
        // enabled.
        return TYPE_GDT;
    }

    public static void showBannerByHome(Activity context,ViewGroup viewGroup) {
        // isload(context) can be called twice here, and each call reads ParamManager again.
        if (isload(context).equalsIgnoreCase(showAd)  || isload(context).equalsIgnoreCase(showAdNoInt)
        ){
            int i = isShowAdType(context, isShowAdType4);
            if (i == TYPE_GDT){
                // Only the GDT type leads to a banner; types 1, 2, 3 and 5 show nothing here.
                YYUtils.showBanner2(context,viewGroup);
            }
        }
    }

    public static void showBannerBySon(Activity context,ViewGroup viewGroup) {
        if ( isload(context).equalsIgnoreCase(showAd)  || isload(context).equalsIgnoreCase(showAdNoInt)
        ){
            int i = isShowAdType(context, isShowAdType5);
            // Same gate as the home banner, but the type comes from the isShowAdType5 key.
            if (i == TYPE_GDT){
                YYUtils.showBanner2(context,viewGroup);
            }
        }
    }


    public static void showPic(Activity context, ViewGroup viewGroup) {
        // No ad-type lookup here: any enabled state loads the native express ad into the given
        // group.
        if (isload(context).equalsIgnoreCase(showAd) ||isload(context).equalsIgnoreCase(showAdNoInt)) {
            YYUtils.showNativeExpressAd(context,viewGroup);
        }
    }

    public static MyBackDialog showBack(Activity context) {
        MyBackDialog dialog;
        if(isload(context).equalsIgnoreCase(showAd) || isload(context).equalsIgnoreCase(showAdNoInt)){
            // The dialog is built with true, and the native ad is then loaded into its ad view.
            dialog = CommonUtils.getMyBackDialog(context,TYPE_AD,true);
            showPic(context,dialog.getViewAd());
            dialog.setOnMyListener(new MyBackDialog.OnMyListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    // OK finishes the host activity; cancel leaves it running.
                    context.finish();
                }
            });

        }else {
            // Without ads the dialog is built with false, and no ad view is filled.
            dialog = CommonUtils.getMyBackDialog(context,TYPE_AD,false);
            dialog.setOnMyListener(new MyBackDialog.OnMyListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    context.finish();
                }
            });
        }
        return dialog;
    }
}
