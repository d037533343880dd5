/*
 * Decides whether ads and analytics may run, picks the ad network for each placement, and shows
 * banners, native ads and dialogs. init must run first: it sets the reference time, the
 * per-channel day offsets, endDay and the ad unit identifiers that the time checks and init2 read.
 * isload combines a server-sent switch with a time check on the store channel. The show methods
 * then check that switch, and a second gate (agreement accepted, endDay passed, or the daily
 * counter in isBaiduAdShow), before handing a container to the GDT or CSJ helper classes.
 */
package com.calnevel.texiao;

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
import com.yyes.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SevenUtils {

    /**
     * Set to true only by init2, once the SDK setup inside its gate has run.
     */
    public static boolean isInit2 = false;
    /**
     * Keys passed to isShowAdType(Context, String) to look up which ad network serves each
     * placement.
     */
    public static String isShowAdType = "funtexiao_splash";
    public static String isShowAdType2 = "funtexiao_banner";
    public static String isShowAdType4 = "funtexiao_banner2";
    /**
     * Passed to the CommonUtils dialog factories as the app's ad type.
     */
    public static String TYPE_AD ="167";

    public static String isShowAdType5 = "funtexiao_pic";
    public static String isShowAdType6 = "funtexiao_pic_world";
    /**
     * Network codes that server values are compared with; only TYPE_GDT and TYPE_CSJ are tested in
     * this class, and TYPE_CSJ is the fallback.
     */
    public static int TYPE_WJ = 1;
    public static int TYPE_AI = 2;
    public static int TYPE_APPX = 3;
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP = 5;
    public static int TYPE_CSJ = 8;
    /**
     * Days after CommonData.endTime before isEndDay returns true; init overwrites it per channel,
     * and other channels keep 30.
     */
    public static int endDay = 30;


    /**
     * Values isload can return when the server sends no switch; "3" only ever comes from the
     * server, and it allows banners and native ads but not the interstitial or the agreement
     * dialog ad.
     */
    public static String showAd = "1";
    public static String hindAd = "2";
    public static String showAdNoInt = "3";

    /**
     * Returns true once the current time in seconds passes CommonData.endTime plus the channel's
     * day offset, e.g. day = 5 adds 432000 seconds; channels not listed keep an offset of 0.
     */
    public static boolean isload2(Context paramContext) {
        // 当前时间
        long l1 = System.currentTimeMillis();
        String endTime = CommonData.endTime;
        String channelName = AnalyticsConfig.getChannel(paramContext);
        int day = 0;
        if (channelName.equalsIgnoreCase("oppo")) {
            day = CommonData.day_oppo;
        } else if(channelName.equalsIgnoreCase("vivo")) {
            day = CommonData.day_vivo;
        } else if(channelName.equalsIgnoreCase("xiaomi")) {
            day = CommonData.day_xiaomi;
        } else if(channelName.equalsIgnoreCase("baidu")) {
            day = CommonData.day_baidu;
        } else if(channelName.equalsIgnoreCase("qq")) {
            day =CommonData.day_qq ;
        } else if(channelName.equalsIgnoreCase("360")) {
            day = CommonData.day_360;
        } else if(channelName.equalsIgnoreCase("huawei")) {
            day = CommonData.day_huawei;
        }
        // The millisecond clock is divided by 1000 because getTime returns seconds.
        return (l1 / 1000) - (getTime(endTime) + (day * 24 * 60 * 60))>0;
    }

    /**
     * Same check as isload2 but with endDay, so init must have set endDay and CommonData.endTime
     * first.
     */
    public static boolean isEndDay(Context paramContext) {
        // 当前时间
        long l1 = System.currentTimeMillis();
        String endTime = CommonData.endTime;
        return (l1 / 1000) - (getTime(endTime) + (endDay * 24 * 60 * 60))>0;
    }

    //获取时间戳
    public static int getTime(String time) {
        // Parsed in the device's default time zone; a string that doesn't match the pattern throws
        // ParseException and the method returns 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // With 0, the callers compare against the offset from the epoch alone, so their checks
            // come out true.
            return 0;
        }
        long ts = date.getTime();
        String res = String.valueOf(ts);
        // Keeps the first ten digits of the millisecond value, which are the seconds for
        // timestamps with thirteen digits, as current-era times have.
        res = res.substring(0, 10);
        return Integer.valueOf(res);
    }

    // 优先使用服务端下发的渠道开关，否则按上线时间判断
    public static String isload(Context paramContext) {
        // A non-empty server value is returned as-is, so the server can force "1", "2" or "3" for
        // this channel.
        String channelisopen = ParamManager.getInstance().getChannelIsOpen();
        if (channelisopen != null && !channelisopen.equalsIgnoreCase("") && channelisopen.length() != 0) {
            return channelisopen;
        } else {
            if (isload2(paramContext)) {
                return SevenUtils.showAd;
            } else {
                return SevenUtils.hindAd;
            }
        }
    }

    public static void init(Context context) {
        // preInit only reads the key and channel from manifest metadata; the full UMConfigure.init
        // happens later in init2, behind its gate.
        UMConfigure.preInit(context, CommonUtils.getMetaDataFromAppication(context, "UMENG_APPKEY"), CommonUtils.getMetaDataFromAppication(context, "UMENG_CHANNEL"));
        // These values feed isload2 and must be set before any isload call.
        CommonData.endTime = "2022-3-30-18-00-00";
        CommonData.day_oppo = 1;
        CommonData.day_vivo = 0;
        CommonData.day_xiaomi = 1;
        CommonData.day_huawei = 5;
        CommonData.day_360 = 1;
        CommonData.day_qq = 0;
        CommonData.day_baidu = 0;
        String channelName = AnalyticsConfig.getChannel(context);

        // The GDT app id is read later by GDTAdSdk.init in init2.
        com.yyes.gdt.YYUtils.APPID = "YOUR_GDT_APP_ID";

        // The huawei channel gets its own set of GDT ad unit ids; every other channel shares one
        // set.
        if(channelName.equalsIgnoreCase("huawei")){
            com.yyes.gdt.YYUtils.SplashPosID = "YOUR_GDT_HUAWEI_SPLASH_POS_ID";
            com.yyes.gdt.YYUtils.PicXiaohuaID = "YOUR_GDT_HUAWEI_PIC_XIAOHUA_ID";
            com.yyes.gdt.YYUtils.PicID = "YOUR_GDT_HUAWEI_PIC_ID";
            com.yyes.gdt.YYUtils.PicOrWorldID = "YOUR_GDT_HUAWEI_PIC_OR_WORLD_ID";
            com.yyes.gdt.YYUtils.Pic800X1200 = "YOUR_GDT_HUAWEI_PIC_800X1200_ID";
            com.yyes.gdt.YYUtils.BannerPosID2 = "YOUR_GDT_HUAWEI_BANNER_POS_ID";
            com.yyes.gdt.YYUtils.InterteristalPosID2 = "YOUR_GDT_HUAWEI_INTERSTITIAL_POS_ID";
            com.yyes.gdt.YYUtils.RewardVideo = "YOUR_GDT_HUAWEI_REWARD_VIDEO_ID";
        } else {
            com.yyes.gdt.YYUtils.SplashPosID = "YOUR_GDT_SPLASH_POS_ID";
            com.yyes.gdt.YYUtils.PicXiaohuaID = "YOUR_GDT_PIC_XIAOHUA_ID";
            com.yyes.gdt.YYUtils.PicID = "YOUR_GDT_PIC_ID";
            com.yyes.gdt.YYUtils.PicOrWorldID = "YOUR_GDT_PIC_OR_WORLD_ID";
            com.yyes.gdt.YYUtils.Pic800X1200 = "YOUR_GDT_PIC_800X1200_ID";
            com.yyes.gdt.YYUtils.BannerPosID2 = "YOUR_GDT_BANNER_POS_ID";
            com.yyes.gdt.YYUtils.InterteristalPosID2 = "YOUR_GDT_INTERSTITIAL_POS_ID";
            com.yyes.gdt.YYUtils.RewardVideo = "YOUR_GDT_REWARD_VIDEO_ID";
        }

        // The CSJ app id is read by buildConfig, so this must run before init2.
        com.yyes.csj.YYUtils.APPID = "YOUR_CSJ_APP_ID";
        com.yyes.csj.YYUtils.SplashPosID = "YOUR_CSJ_SPLASH_POS_ID";
        com.yyes.csj.YYUtils.PicID = "YOUR_CSJ_PIC_ID";
        com.yyes.csj.YYUtils.BannerPosID2 = "YOUR_CSJ_BANNER_POS_ID";
        com.yyes.csj.YYUtils.InterteristalPosID2 = "YOUR_CSJ_INTERSTITIAL_POS_ID";
        com.yyes.csj.YYUtils.PicXiaohuaID = "YOUR_CSJ_PIC_XIAOHUA_ID";
        com.yyes.csj.YYUtils.PicOrWorldID = "YOUR_CSJ_PIC_OR_WORLD_ID";

        // Per-channel wait for isEndDay; after it passes, ads and analytics are no longer held
        // back by the agreement check.
        if (channelName.equalsIgnoreCase("oppo")) {
            SevenUtils.endDay = 1;
        } else if(channelName.equalsIgnoreCase("vivo")) {
            SevenUtils.endDay = 30;
        } else if(channelName.equalsIgnoreCase("xiaomi")) {
            SevenUtils.endDay = 5;
        } else if(channelName.equalsIgnoreCase("baidu")) {
            SevenUtils.endDay = 1;
        } else if(channelName.equalsIgnoreCase("qq")) {
            SevenUtils.endDay =1 ;
        } else if(channelName.equalsIgnoreCase("360")) {
            SevenUtils.endDay = 1;
        } else if(channelName.equalsIgnoreCase("huawei")) {
            SevenUtils.endDay = 5;
        }
    }

    public static void init2(Context context) {
        // The || order matters: isBaiduAdShow, which can change stored values, runs only when the
        // agreement has not been accepted and endDay has not passed.
        if(com.yyes.utils.SPUtils.getXieyi(context) || isEndDay(context) || isBaiduAdShow(context)){
            UMConfigure.init(context, null, null,
                    UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(false);//设置debug模式开关
            isInit2 = true;
            ParamManager.getInstance().getSetAd(context, 239);
            MyAppActivity.typeApp = "239";
            // The channel name and version (e.g. "oppo_1.2.0") are joined into one label for
            // ParamManager.
            ParamManager.getInstance().init(context, "239", AnalyticsConfig.getChannel(context) + "_" + getAppVersionName(context), 239);
            CommonUtils.initMyBackDialog(context,TYPE_AD);
            // Both callbacks are empty, so a failed CSJ init is not reported or retried here.
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {

                }

                @Override
                public void fail(int code, String msg) {
                }
            });
            GDTAdSdk.init(context, com.yyes.gdt.YYUtils.APPID);
        }
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName becomes ""; an exception also leaves "" since
            // versionName starts empty.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Builds the CSJ SDK config from com.yyes.csj.YYUtils.APPID, which init sets.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(com.yyes.csj.YYUtils.APPID)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .needClearTaskReset()
                .build();
    }

    /**
     * Parses the server's network code for a placement key, returning TYPE_CSJ when none is sent;
     * a non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    public static int isShowAdType(Context context, String adString){
        String s = ParamManager.getInstance().getAdType(adString);
        if(s != null && !s.equalsIgnoreCase("") && s.length() != 0){
            return Integer.valueOf(s);
        }
        return TYPE_CSJ;
    }

    public static void showBannerByHome(Activity activity, ViewGroup viewGroup){
        // isload is called up to twice, once per comparison, so the server switch is read twice.
        if(isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(SevenUtils.showAdNoInt)){
            if(com.yyes.utils.SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {
                String channelName = AnalyticsConfig.getChannel(activity);
                // vivo always gets the GDT banner, whatever the server says for this key.
                if (channelName.equalsIgnoreCase("vivo")) {
                    com.yyes.gdt.YYUtils.showBanner2(activity, viewGroup);
                } else {
                    if (isShowAdType(activity, isShowAdType2) == TYPE_GDT) {
                        com.yyes.gdt.YYUtils.showBanner2(activity, viewGroup);
                    } else {
                        com.yyes.csj.YYUtils.showBanner2(activity, viewGroup);
                    }

                }
            }
        }
    }

    /**
     * Same flow as showBannerByHome, but reads the network choice from the isShowAdType4 key.
     */
    public static void showBannerByHome2(Activity activity, ViewGroup viewGroup){
        if(isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(SevenUtils.showAdNoInt)){
            if(com.yyes.utils.SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {
                String channelName = AnalyticsConfig.getChannel(activity);
                if (channelName.equalsIgnoreCase("vivo")) {
                    com.yyes.gdt.YYUtils.showBanner2(activity, viewGroup);
                } else {
                    if (isShowAdType(activity, isShowAdType4) == TYPE_GDT) {
                        com.yyes.gdt.YYUtils.showBanner2(activity, viewGroup);
                    } else {
                        com.yyes.csj.YYUtils.showBanner2(activity, viewGroup);
                    }

                }
            }
        }
    }

    public static void showPic(Activity activity, ViewGroup group) {
        if (isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(SevenUtils.showAdNoInt)) {
            if(com.yyes.utils.SPUtils.getXieyi(activity) || isEndDay(activity) || isBaiduAdShow(activity)) {
                // GDT shows a native express ad; any other code, including no value, uses the CSJ
                // picture ad.
                if(isShowAdType(activity, isShowAdType5) == TYPE_GDT){
                    com.yyes.gdt.YYUtils.showNativeExpressAd(activity, group);
                } else{
                    com.yyes.csj.YYUtils.showPicXiaoHua(activity, group);
                }
            }
        }
    }

    /**
     * Builds the back dialog either way; only when ads are allowed is the close button shown and
     * the ad slot filled, and showPic still applies its own agreement/day gate.
     */
    public static void showBack(Activity activity) {
        if (isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(SevenUtils.showAdNoInt)) {
            MyBackDialog backDialog = CommonUtils.getMyBackDialog(activity, TYPE_AD, true);
            LinearLayout layout = backDialog.getViewAd();
            backDialog.mBtnClose.setVisibility(View.VISIBLE);
            showPic(activity, layout);
        } else {
            CommonUtils.getMyBackDialog(activity, TYPE_AD, false);
        }
    }

    public static void showPicOrWorld(Activity activity, ViewGroup group) {
        if (isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(SevenUtils.showAdNoInt)) {
            if (com.yyes.utils.SPUtils.getXieyi(activity) || isEndDay(activity)|| isBaiduAdShow(activity)) {
                if(isShowAdType(activity, isShowAdType6) == TYPE_GDT){
                    com.yyes.gdt.YYUtils.showNativeExpressAd(activity, group);
                } else {
                    com.yyes.csj.YYUtils.showPicOrWorld(activity, group);
                }
            }
        }

    }

    /**
     * Always uses GDT; unlike the other native ad methods it does not look up a network.
     */
    public static void showPic800X1200(Activity activity, ViewGroup group) {
        if (isload(activity).equalsIgnoreCase(SevenUtils.showAd) || isload(activity).equalsIgnoreCase(SevenUtils.showAdNoInt)) {
            if (com.yyes.utils.SPUtils.getXieyi(activity) || isEndDay(activity)|| isBaiduAdShow(activity)) {
                com.yyes.gdt.YYUtils.showNativeExpressAd800X1200(activity, group);
            }
        }
    }

    /**
     * Like showBack, and the OK button also finishes the calling activity.
     */
    public static void showMusicBack(Activity context) {
        if (isload(context).equalsIgnoreCase(SevenUtils.showAd) || isload(context).equalsIgnoreCase(SevenUtils.showAdNoInt)) {
            MyBackDialog backDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, true);
            LinearLayout layout = backDialog.getViewAd();
            backDialog.mBtnClose.setVisibility(View.VISIBLE);
            showPic(context, layout);
            backDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.finish();
                }
            });
        } else {
            CommonUtils.getMyBackDialog(context, TYPE_AD, false);
        }
    }

    public static MyXieyiDialog showXieyi(Activity context) {
        // The dialog ad is shown only for "1" and only before the agreement is accepted; otherwise
        // the dialog is built without an ad.
        if (isload(context).equalsIgnoreCase(SevenUtils.showAd) && !com.yyes.utils.SPUtils.getXieyi(context)) {
            MyXieyiDialog xieyi = CommonUtils.getMyXieyiDialog(context, TYPE_AD, true);
            // CommonUtils.getMyXieyiDialog may return null, and that null is passed on to the
            // caller.
            if(xieyi!=null){
                LinearLayout layout = xieyi.getViewAd();
                xieyi.mBtnClose.setVisibility(View.VISIBLE);
                showPic(context, layout);
            }
            return xieyi;
        } else {
            return CommonUtils.getMyXieyiDialog(context, TYPE_AD, false);
        }
    }

    public static UnifiedInterstitialAD showInerstitialByHome2(Activity context, UnifiedInterstitialADListener listener) {
        // Only "1" allows the interstitial; for any other value the caller gets null and must
        // handle it.
        if (isload(context).equalsIgnoreCase(SevenUtils.showAd)) {
            return com.yyes.gdt.YYUtils.showInerstitial2(context, listener, null);
        } else {

            return null;
        }
    }

    /**
     * Uses the SPUtils in this package, not com.yyes.utils.SPUtils, to store a timestamp in
     * seconds and a counter.
     */
    public static boolean isBaiduAdShow(Context context) {
        String time = SPUtils.getHuaweiTime(context);
        long curTime = System.currentTimeMillis()/1000;
        long lastShowTime = 0;
        // With no stored time, lastShowTime stays 0, so the first call always counts as more than
        // 24 hours later.
        if(time!=null){
            lastShowTime = Long.valueOf(time);
        }
        int num = SPUtils.getHuaweiNum(context);
        // Each call more than a day after the stored time adds one to the counter and resets the
        // time to now; starting from 0, the first call makes it 1 and a call at least a day later
        // makes it 2, after which the method returns true.
        if(curTime- (lastShowTime + 24 * 60 * 60)>0){
            //大于24小时
            num++;
            SPUtils.setHuaweiNum(context,num);
            SPUtils.setHuaweiTime(context,curTime + "");
        }
        return num>1;
    }

    /**
     * Uses the same gate as init2, so session tracking is reported only when analytics could have
     * been initialized.
     */
    public static void onResume(Context context) {
        if(com.yyes.utils.SPUtils.getXieyi(context) || isEndDay(context) || isBaiduAdShow(context)) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if(com.yyes.utils.SPUtils.getXieyi(context) || isEndDay(context)|| isBaiduAdShow(context)) {
            MobclickAgent.onPause(context);
        }
    }
}
