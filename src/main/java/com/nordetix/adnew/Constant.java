/*
 * Holds the shared settings for the ad code: load timeouts, ad-type and ad-position codes, coin
 * amounts, network ids and placement keys, plus a few mutable static flags. RcAdNew compares its
 * adPosition against the BACKAD_ and SHAREAD_ position codes to pick an analytics group.
 * RcNativeAd1 compares its Facebook placement id against the native keys to pick a request event.
 * Every member is static, so each flag exists once for the whole process.
 */
package com.nordetix.adnew;

public class Constant {
    /**
     * Millisecond timeouts: 5500 here is 5.5 s, and the next line's 5000 is 5 s.
     */
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT = 5500L;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 = 5000L;

    /**
     * Ad-type codes 0 to 2. RcAdNew routes its statistics by its own smaatoType values 1 to 3
     * (home, back, share), not by these codes, so keep the two numberings apart.
     */
    public static final int HOMEAD = 0;
    public static final int BACKAD = 1;
    public static final int SHAREAD = 2;

    public static final int VIDEO_SESSION_COUNT = 999;

    /**
     * Non-final static flags: any class can change them at run time, and every reader in the
     * process sees the new value until it is set again.
     */
    public static boolean homeFullScreenShow = true;
    public static boolean facebookHomeFullScreenShow = true;
    public static boolean facebookOtherFullScreenShow = false;

    public static final int MAX_COUNTER = 5;
    // 广告超时
    public static final long AD_TIMEOUT = 5000;
    /**
     * Coin type codes 1 and 2; further down, REWARDED_COINS (50) is twice AD_COINS (25).
     */
    public static final int COINS_TYPE_REWARDED_VIDEO = 1;
    public static final int COINS_TYPE_FULLSRCEEN = 2;
    // 奖励金币
    public static final int REWARDED_COINS = 50;
    public static final int AD_COINS = 25;
    //Smaato全屏id
    public static final long SMAATO_PUBLISHERID = 1100024414;
    public static final long ADSPACEID = 130163899;
    /*************Smaato AdShow log name*****************/
    //Back 100-124
    public static final int BACKAD_EDIT_TO_HOME = 100;
    public static final int BACKAD_SHARE_TO_EDIT = 101;
    public static final int BACKAD_SHARE_TO_HOME = 102;
    public static final int BACKAD_PREVIEWBACK = 103;
    public static final int BACKAD_CATEGORY_BACK = 104;
    public static final int BACKAD_PHOTO_BACK = 106;
    public static final int BACKAD_TEMPLATE_BACK = 105;
    public static final int BACKAD_EDIT_BACK = 107;
    public static final int BACKAD_PREVIEW_BACK = 108;
    public static final int BACKAD_SELECT_CATEGORY_BACK = 109;
    public static final int BACKAD_SELECTED_CATEGORY_BACK = 110;
    public static final int BACKAD_PHOTO_EDITOR_BACK = 111;
    public static final int BACKAD_SELECT_GALLERY_BACK = 112;
    public static final int BACKAD_FONT_STORE_BACK = 113;
    public static final int BACKAD_FONT_PREVIEW_BACK = 114;
    public static final int BACKAD_FONT_DOWNLOAD = 115;
    public static final int BACKAD_FONT_BACK = 116;
    public static final int BACKAD_CROP_BACK = 117;
    public static final int BACKAD_CHOOSE_ALBUM_BACK = 118;
    public static final int BACKAD_BESTME_BACK = 119;
    public static final int BACKAD_SELECT_TEMPLAGE_BACK = 120;
    public static final int BACKAD_MATERIAL_STORE_BACK = 121;
    public static final int BACKAD_MATERIAL_PREVIEW_BACK = 122;
    public static final int BACKAD_FILTER_STORE_BACK = 123;
    public static final int BACKAD_FILTER_PREVIEW_BACK = 124;


    public static final int SHAREAD_EDIT_TO_SHARE = 200;
    public static final int SHAREAD_SAVE = 201;
    public static final int SHAREAD_UNLOCK = 202;
    public static final int SHAREAD_TEMPLATE_DOWNLOAD = 203;
    public static final int SHAREAD_EDIT_SAVE = 204;
    public static final int SHAREAD_ENTER_CATEGORY = 205;
    public static final int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD = 206;
    public static final int SHAREAD_FILTER_DOWNLOAD = 207;
    public static final int SHAREAD_TEMPLATE_FONT_DOWNLOAD = 208;

    /*************Smaato end*****************/
    /*************HeyZap log name*****************/
    public static final String HEYZAP_PUBLISHERID = "YOUR_HEYZAP_PUBLISHER_ID";
    public static final int CLICK_HEYZAP_GETMORE = 5;
    public static final int CLICK_HEYZAP_UNCLOCK = 6;
    //原生广告
    public static final String HOME_ADMOB_NATIVEAD_KEY = "";
    public static final String HOME_FACEBOOK_NATIVEAD_KEY = "";
    public static final String SHARE_ADMOB_NATIVEAD_KEY = "";
    public static final String SHARE_FACEBOOK_NATIVEAD_KEY = "";
    public static final String QUIT_FACEBOOK_NATIVEAD_KEY = "";

    //Admob
    public static final String ADMOB_KEY_HIGH_INTERSTITIAL = "YOUR_ADMOB_HIGH_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_MID_INTERSTITIAL = "YOUR_ADMOB_MID_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_LOW_INTERSTITIAL = "YOUR_ADMOB_LOW_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL = "YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL = "YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_HOME_INTERSTITIAL = "";
    public static final String ADMOB_KEY_SHARE_INTERSTITIAL = "";
    public static final String ADMOB_KEY_BACK_INTERSTITIAL = "YOUR_ADMOB_BACK_INTERSTITIAL_ID";

    //Facebook
    public static final String FACEBOOK_KEY_HOME_INTERSTITIAL = "YOUR_FACEBOOK_HOME_PLACEMENT_ID";
    public static final String FACEBOOK_KEY_EDIT_INTERSTITIAL = "YOUR_FACEBOOK_EDIT_PLACEMENT_ID";
    public static final String FACEBOOK_KEY_BACK_INTERSTITIAL = "YOUR_FACEBOOK_BACK_PLACEMENT_ID";
    public static boolean smaatoOtherFullScreenShow = false;
    public static boolean homeHeyzapFullScreenShow = true;
}
