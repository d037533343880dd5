/*
 * Gates analytics setup, ad SDK setup and ad display behind a channel- and time-based switch. init
 * writes the end time, per-channel day counts and ad placement ids into static fields of
 * CommonData and the two YYUtils classes, and it sets endDay. init2 later starts UMConfigure,
 * ParamManager and both ad SDKs only when the stored agreement flag is set or the end time plus
 * endDay has passed. Each show method first checks isload (a ParamManager channel value, or a date
 * fallback), then repeats that agreement/end-day test, then picks the com.yyes.gdt or com.yyes.csj
 * helper from ParamManager's ad type for that slot. init must run first, because the time checks
 * read CommonData.endTime, which init sets.
 */
package com.nordetix.livewp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yyes.CommonData;
import com.yyes.MyAppActivity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;
import com.yyes.ParamManager;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.CommonUtils;
import com.yyes.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SevenUtils {

    /**
     * This is true once the current time in seconds is past the end time plus endDay days; endDay
     * 5, for example, adds 5*86400 = 432000 seconds. If getTime cannot parse the end time it
     * returns 0, so the target falls endDay days after the epoch and the result is true.
     */
    public static boolean isEndDay(Context context){
        long curSeconds = System.currentTimeMillis();
        String endTime = CommonData.endTime;

        long currentTime = curSeconds/1000;
        int targetTime = getTime(endTime) + (endDay*24 * 3600); //日期的秒数加上天数的秒数
        long value = currentTime - targetTime;
        return value > 0;
    }

    /**
     * The default is 30 days. init overwrites it for the listed channels and sets vivo to 30 as
     * well, and any other channel keeps the current value.
     */
    public static int endDay = 30;

    /**
     * Same comparison as isEndDay, but the day offset comes from CommonData's per-channel fields.
     * An unlisted channel keeps day 0, so it turns true right at the end time.
     */
    public static boolean isload2(Context context){
        long curSeconds = System.currentTimeMillis();
        String endTime = CommonData.endTime;

        int day = 0;
        // The channel name must be non-null. Matching ignores case, so "OPPO" and "oppo" select
        // the same field.
        String str = AnalyticsConfig.getChannel(context);
        if (str.equalsIgnoreCase("oppo")) {
            day = CommonData.day_oppo;
        } else if (str.equalsIgnoreCase("vivo")) {
            day = CommonData.day_vivo;
        } else if (str.equalsIgnoreCase("xiaomi")) {
            day = CommonData.day_xiaomi;
        } else if (str.equalsIgnoreCase("baidu")) {
            day = CommonData.day_baidu;
        } else if (str.equalsIgnoreCase("qq")) {
            day = CommonData.day_qq;
        } else if (str.equalsIgnoreCase("360")) {
            day = CommonData.day_360;
        } else if (str.equalsIgnoreCase("huawei")) {
            day = CommonData.day_huawei;
        }

        long currentTime = curSeconds/1000;
        int targetTime = getTime(endTime) + (day*24 * 3600); //日期的秒数加上天数的秒数
        long value = currentTime - targetTime;
        return value > 0;
    }

    /**
     * These are the codes isload returns. "1" and "3" both pass the show checks, but
     * showInerstitialByHome2 and showXieyi accept only "1", so "3" gets no interstitial and no ad
     * in the agreement dialog.
     */
    public static String hindAd = "2";
    public static String showAd = "1";
    public static String showAdNoInt = "3";
    public static String isload(Context context){
        String channelData = ParamManager.getInstance().getChannelIsOpen();

        // A non-empty ParamManager value is returned as is, even if it is none of the three codes,
        // in which case no show check matches. With no value, the date rule chooses between "1"
        // and "2".
        if(channelData==null || channelData.equalsIgnoreCase("") || channelData.length()==0){
            if(isload2(context))
                return showAd;
            return hindAd;
        }else {
            return channelData;
        }
    }

    /**
     * The text is parsed with the pattern "yyyy-MM-dd-HH-mm-ss" in the default time zone, and
     * epoch seconds are returned by keeping the first 10 digits of the millisecond string.
     */
    public static int getTime(String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String re_time = null;
        int times = 0;
        try {
            Date d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l);
            // Cutting to 10 characters equals dividing by 1000 for 13-digit millisecond values, so
            // 1234567890123 becomes 1234567890. A ParseException leaves times at 0.
            re_time = str.substring(0, 10);
            times = Integer.valueOf(re_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Returns "" when the version name is null or empty or the lookup fails; init2 appends the
     * result to the channel string it passes to ParamManager.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static void init(Context app) {
        // preInit takes the app key and channel from manifest meta-data through CommonUtils, and
        // the full UMConfigure.init waits for the condition in init2.
        UMConfigure.preInit(app, CommonUtils.getMetaDataFromAppication(app, "UMENG_APPKEY"), CommonUtils.getMetaDataFromAppication(app, "UMENG_CHANNEL"));

        // This value is what isEndDay and isload2 count from, and it has to match getTime's
        // pattern.
        CommonData.endTime = "2022-3-28-18-00-00";

        CommonData.day_oppo = 1;
        CommonData.day_vivo = 0;
        CommonData.day_xiaomi = 1;
        CommonData.day_huawei = 5;
        CommonData.day_360 = 1;
        CommonData.day_qq = 0;
        CommonData.day_baidu = 0;

        String str = AnalyticsConfig.getChannel(app);

        YYUtils.APPID = "YOUR_GDT_APP_ID";

        // Only the "huawei" channel gets its own set of com.yyes.gdt placement ids; every other
        // channel shares the second set.
        if (str.equalsIgnoreCase("huawei")) {
            YYUtils.SplashPosID="YOUR_GDT_HUAWEI_SPLASH_POS_ID";
            YYUtils.PicXiaohuaID="YOUR_GDT_HUAWEI_PIC_XIAOHUA_POS_ID";
            YYUtils.PicID="YOUR_GDT_HUAWEI_PIC_POS_ID";
            YYUtils.PicOrWorldID="YOUR_GDT_HUAWEI_PIC_OR_WORLD_POS_ID";
            YYUtils.Pic800X1200="YOUR_GDT_HUAWEI_PIC_800X1200_POS_ID";
            YYUtils.BannerPosID2 = "YOUR_GDT_HUAWEI_BANNER_POS_ID";
            YYUtils.InterteristalPosID2="YOUR_GDT_HUAWEI_INTERSTITIAL_POS_ID";
            YYUtils.RewardVideo = "YOUR_GDT_HUAWEI_REWARD_VIDEO_POS_ID";
        }else {
            YYUtils.SplashPosID="YOUR_GDT_SPLASH_POS_ID";
            YYUtils.PicXiaohuaID="YOUR_GDT_PIC_XIAOHUA_POS_ID";
            YYUtils.PicID="YOUR_GDT_PIC_POS_ID";
            YYUtils.PicOrWorldID="YOUR_GDT_PIC_OR_WORLD_POS_ID";
            YYUtils.Pic800X1200="YOUR_GDT_PIC_800X1200_POS_ID";
            YYUtils.BannerPosID2 = "YOUR_GDT_BANNER_POS_ID";
            YYUtils.InterteristalPosID2="YOUR_GDT_INTERSTITIAL_POS_ID";
            YYUtils.RewardVideo = "YOUR_GDT_REWARD_VIDEO_POS_ID";
        }
        
        // The com.yyes.csj ids are the same for every channel, and buildConfig reads APPID from
        // here, so init must run before init2.
        com.yyes.csj.YYUtils.APPID = "YOUR_CSJ_APP_ID";
        com.yyes.csj.YYUtils.SplashPosID="YOUR_CSJ_SPLASH_POS_ID";
        com.yyes.csj.YYUtils.PicID="YOUR_CSJ_PIC_POS_ID";
        com.yyes.csj.YYUtils.BannerPosID2="YOUR_CSJ_BANNER_POS_ID";
        com.yyes.csj.YYUtils.InterteristalPosID2="YOUR_CSJ_INTERSTITIAL_POS_ID";
        com.yyes.csj.YYUtils.PicXiaohuaID="YOUR_CSJ_PIC_XIAOHUA_POS_ID";
        com.yyes.csj.YYUtils.PicOrWorldID="YOUR_CSJ_PIC_OR_WORLD_POS_ID";

        // endDay is static, so a repeated init call leaves an unlisted channel with whatever value
        // was already there.
        if(str.equalsIgnoreCase("oppo")) {
            endDay = 1;
        }else if (str.equalsIgnoreCase("vivo")) {
            endDay = 30;
        }else if (str.equalsIgnoreCase("xiaomi")) {
            endDay = 5;
        }else if (str.equalsIgnoreCase("baidu")) {
            endDay = 1;
        }else if (str.equalsIgnoreCase("qq")) {
            endDay = 1;
        }else if (str.equalsIgnoreCase("360")) {
            endDay = 1;
        }else if (str.equalsIgnoreCase("huawei")) {
            endDay = 5;
        }
    }

    /**
     * Set once init2's condition passes; nothing in this class reads it.
     */
    public static boolean isInit2;


    public static void init2(Context app) {
        // Every show method and onResume/onPause use this same condition. Because isBaiduAdShow
        // returns a constant, it comes down to the stored agreement flag or isEndDay.
        if(SPUtils.getXieyi(app) || isEndDay(app) || isBaiduAdShow(app)){
            UMConfigure.init(app, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(false);
            isInit2 = true;

            // The same 239 value goes to getSetAd, MyAppActivity.typeApp and ParamManager.init, so
            // keep all three in step if it changes.
            ParamManager.getInstance().getSetAd(app, 239);
            MyAppActivity.typeApp = "239";

            // Channel and version are joined with an underscore; for example, channel "oppo" with
            // version "1.2" gives "oppo_1.2".
            String str = AnalyticsConfig.getChannel(app) + "_" + getAppVersionName(app);
            ParamManager.getInstance().init(app, "239", str, 239);

            CommonUtils.initMyBackDialog(app, TYPE_AD);
            // Both callbacks are empty, so nothing here waits for or reacts to the result of the
            // TTAdSdk start-up.
            TTAdSdk.init(app, buildConfig(app), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                }

                @Override
                public void fail(int i, String s) {

                }
            });

// 注册SDK
            GDTAdSdk.init(app,YYUtils.APPID);

        }
    }
    private static TTAdConfig buildConfig(Context app) {
        // The appId comes from com.yyes.csj.YYUtils.APPID as written by init.
        return new TTAdConfig.Builder()
                .appId(com.yyes.csj.YYUtils.APPID)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //是否开启调试模式
                .directDownloadNetworkType(4,3)//在这些网络类型下直接下载而非弹出下载二次确认弹窗
                .supportMultiProcess(false)//是否支持多进程
                .needClearTaskReset()
                .build();
    }
    

    /**
     * isShowAdType results are compared only with TYPE_GDT, so any other number, including the
     * TYPE_CSJ default, goes to the com.yyes.csj helper. TYPE_AD is the value passed to the
     * CommonUtils dialog factories.
     */
    public static String TYPE_AD="167";
    public static int TYPE_WJ=1;
    public static int TYPE_AI=2;
    public static int TYPE_APPX=3; //AppX
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP=5;
    public static int TYPE_CSJ = 8;


    /**
     * These are the slot keys passed to ParamManager.getAdType, one per banner or picture slot.
     */
    public static String isShowAdType = "funtexiao_splash";
    public static String isShowAdType2 = "funtexiao_banner";
    public static String isShowAdType4 = "funtexiao_banner2";
    public static String isShowAdType5 = "funtexiao_pic";
    public static String isShowAdType6 = "funtexiao_pic_world";

    /**
     * A missing or empty type falls back to TYPE_CSJ (8), while a non-numeric string makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static int isShowAdType(Context context,String type) {

        String Type = ParamManager.getInstance().getAdType(type);

        if(Type==null || Type.equalsIgnoreCase("") || Type.length()==0){
            return TYPE_CSJ;
        }else {
            return Integer.valueOf(Type);
        }

    }

    public static void showBannerByHome(final Activity activity,ViewGroup group){
        // isload may run twice per call, and each run can query ParamManager and the clock.
        if(isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(showAdNoInt)) {

            if(SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {

                //vivo渠道 直接展示广点通横幅
                String str = AnalyticsConfig.getChannel(activity);
                // The vivo channel skips the ad-type lookup and always uses the com.yyes.gdt
                // banner.
                if (str.equalsIgnoreCase("vivo")) {
                    YYUtils.showBanner2(activity, group);
                } else {
                    int AppId = isShowAdType(activity,isShowAdType2);
                    if(AppId == TYPE_GDT){
                        YYUtils.showBanner2(activity, group);
                    }else {
                        com.yyes.csj.YYUtils.showBanner2(activity, group);
                    }
                }
            }
        }
    }

    public static void showBannerByHome2(final Activity activity,ViewGroup group){
        if(isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(showAdNoInt)) {

            if(SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {

                //vivo渠道 直接展示广点通横幅
                String str = AnalyticsConfig.getChannel(activity);
                if (str.equalsIgnoreCase("vivo")) {
                    YYUtils.showBanner2(activity,group);
                } else {
                    // Same routing as showBannerByHome, but it reads the isShowAdType4 slot key.
                    int AppId = isShowAdType(activity,isShowAdType4);
                    if(AppId == TYPE_GDT){
                        YYUtils.showBanner2(activity,group);
                    }else {
                        com.yyes.csj.YYUtils.showBanner2(activity,group);
                    }
                }
            }
        }
    }

    public static void showPic(Activity activity, ViewGroup group) {
        if(isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(showAdNoInt)) {

            if(SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {

                // Unlike the banner methods, this has no vivo special case; only the slot type
                // decides.
                int AppId = isShowAdType(activity,isShowAdType5);
                if(AppId == TYPE_GDT){
                    YYUtils.showNativeExpressAd(activity, group);
                }else {
                    com.yyes.csj.YYUtils.showPicXiaoHua(activity,group);
                }
            }
        }
    }

    public static void showBack(Activity context) {
        if (isload(context).equalsIgnoreCase(SevenUtils.showAd) || isload(context).equalsIgnoreCase(showAdNoInt)) {
            // With ads allowed, the back dialog is requested with true, its close button is shown,
            // and showPic fills its ad area, still applying its own agreement/end-day check.
            // Otherwise the dialog is requested with false and the result is not used here.
            MyBackDialog dialog = CommonUtils.getMyBackDialog(context, SevenUtils.TYPE_AD, true);
            dialog.mBtnClose.setVisibility(View.VISIBLE);
            showPic(context, dialog.getViewAd());
        } else {
            CommonUtils.getMyBackDialog(context, SevenUtils.TYPE_AD, false);
        }
    }

    public static void showPicOrWorld(Activity activity, ViewGroup group) {
        if(isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(showAdNoInt)) {

            if(SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {

                int AppId = isShowAdType(activity,isShowAdType6);
                if(AppId == TYPE_GDT){
                    YYUtils.showNativeExpressAd(activity, group);
                }else {
                    com.yyes.csj.YYUtils.showPicOrWorld(activity,group);
                }
            }
        }
    }

    public static void showPic800X1200(Activity activity, ViewGroup group) {
        if(isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(showAdNoInt)) {

            if(SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {

                // This always uses the com.yyes.gdt helper, whatever the slot type.
                YYUtils.showNativeExpressAd800X1200(activity, group);
            }
        }
    }

    public static void showMusicBack(final Activity context) {

        if (isload(context).equalsIgnoreCase(SevenUtils.showAd) || isload(context).equalsIgnoreCase(showAdNoInt)) {

            final MyBackDialog dialog = CommonUtils.getMyBackDialog(context, SevenUtils.TYPE_AD, true);
            dialog.mBtnClose.setVisibility(View.VISIBLE);
            showPic(context, dialog.getViewAd());
            // The OK button finishes the activity only in the ad branch; the else branch sets no
            // listener here.
            dialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.finish();
                }
            });

        } else {
            CommonUtils.getMyBackDialog(context, SevenUtils.TYPE_AD, false);
        }
    }

    public static MyXieyiDialog showXieyi(Activity context) {
        MyXieyiDialog dialog;

        // The ad branch needs exactly "1" and no stored agreement yet, so once the user has agreed
        // the dialog is requested with false. The result comes straight from getMyXieyiDialog and
        // is checked for null only before the ad setup.
        if (isload(context).equalsIgnoreCase(SevenUtils.showAd) && !SPUtils.getXieyi(context)) {

            dialog = CommonUtils.getMyXieyiDialog(context, SevenUtils.TYPE_AD, true);
            if (dialog != null) {
                LinearLayout mllBack = dialog.getViewAd();
                dialog.mBtnClose.setVisibility(View.VISIBLE);
                showPic(context, mllBack);
            }
        } else {
            dialog = CommonUtils.getMyXieyiDialog(context, SevenUtils.TYPE_AD, false);
        }

        return dialog;
    }

    public static UnifiedInterstitialAD showInerstitialByHome2(Activity activity, UnifiedInterstitialADListener listener) {
        // Only "1" loads an interstitial; "2", "3" and any other value return null, which callers
        // must handle.
        if (isload(activity).equalsIgnoreCase(showAd)) {
            return YYUtils.showInerstitial2(activity, listener, null);
        }
        return  null;
    }

    public static void onResume(Context app) {
        // This uses the same condition as init2, so MobclickAgent session calls are made only when
        // init2 would have run UMConfigure.init.
        if(SPUtils.getXieyi(app) || isEndDay(app) || isBaiduAdShow(app)) {
            MobclickAgent.onResume(app);
        }
    }

    public static void onPause(Context app) {
        if(SPUtils.getXieyi(app) || isEndDay(app) || isBaiduAdShow(app)){
            MobclickAgent.onPause(app);
        }

    }

    //始终返回false
    public static boolean isBaiduAdShow(Context context) {
            return false;
    }
}
