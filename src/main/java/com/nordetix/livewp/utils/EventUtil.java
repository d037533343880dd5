/*
 * Builds event names for screens and ad placements and passes each one, with the context, to the
 * private onEvent. Each nested class groups one area: some put their EVENT_NAME in front of the
 * name, others use fixed strings. Wallpaper names are turned into list positions by
 * Inside.getLocalWallpaperIndex, so those events carry a number. That number is 0 both for the
 * first wallpaper and for an unknown or null name.
 */
package com.nordetix.livewp.utils;

import android.content.Context;

import com.nordetix.livewp.manager.WallpaperInfoManager;

import java.util.ArrayList;

public class EventUtil {
    private static void onEvent(Context context, String event) {
    }

    public static class More {

        private static final String EVENT_NAME = "More";

        public static void More_get(Context context, int id) {
            onEvent(context, EVENT_NAME + "_get_" + id);
        }
    }

    public static class Home {

        private static final String EVENT_NAME = "Home";

        public static void Home_Wallpaper(Context context, String wpName) {
            // Logs the name's position in the local list, so the third wallpaper gives "Home_2";
            // the int overload below logs the given id directly.
            onEvent(context, EVENT_NAME + "_"+Inside.getLocalWallpaperIndex(wpName));
        }
        
        public static void Home_Wallpaper(Context context, int id) {
            onEvent(context, EVENT_NAME + "_" + id);
        }

        public static void Home_preview_get(Context context, String wpName) {
            // Unlike Home_Wallpaper, this method puts the raw name into the event rather than its
            // index.
            onEvent(context, EVENT_NAME +"_preview_get_"+ wpName);
        }

        public static void Home_Share(Context context) {
            onEvent(context, EVENT_NAME + "_Share");
        }

        public static void Home_Score(Context context) {
            onEvent(context, EVENT_NAME + "_Score");
        }

        public static void Home_Getmore(Context context) {
            onEvent(context, EVENT_NAME + "_Getmore");
        }

        public static void getMoreCoinsByRewarded(Context context) {
            onEvent(context, EVENT_NAME + "_Getmore_videoAD");
        }

        public static void getMoreCoinsByFullscreenAd(Context context) {
            onEvent(context, EVENT_NAME + "_Getmore_fullscreenAD");
        }
    }

    public static class Inside {

        private static final String EVENT_NAME = "Inside";

        /**
         * local广告位编号转换
         * @param context
         * @param name
         */
        public static void setwallpaper(Context context, String name) {
            // No EVENT_NAME prefix, so this gives "setwallpaper_" plus the index, the same shape
            // NEW.setwallpaper builds from an id; an index and an id with the same value produce
            // the same event.
            onEvent(context, "setwallpaper_"+getLocalWallpaperIndex(name));
        }
        
        public static void unlockthiswallpaper(Context context, String name) {
            onEvent(context, "unlockthiswallpaper_"+getLocalWallpaperIndex(name));
        }

        /**
         * 转换为索引编号，若找不到对应的名字，返回0
         * @param name
         * @return
         */
        public static int getLocalWallpaperIndex(String name) {
            // Linear search for an exact, case-sensitive name match over the list from
            // WallpaperInfoManager; it returns the position of the first match, and a null name
            // skips the search.
            if (name != null) {
                ArrayList<WallpaperInfoManager.WallpaperDetail> list = WallpaperInfoManager.getInstance().getWpList();
                for (int i = 0; i < list.size(); i++) {
                    if (name.equals(list.get(i).getWpName())) {
                        return i;
                    }
                }
            }
            // The fallback 0 is also the index of the first wallpaper, so a miss looks the same as
            // that entry.
            return 0;
        }

        public static void getCoinsByRewarded(Context context, String name) {
            // Uses the same index conversion as setwallpaper, so the first wallpaper gives
            // "videoAD_0".
            onEvent(context, "videoAD_"+getLocalWallpaperIndex(name));
        }

        public static void getCoinsByFullscreenAd(Context context, String name) {
            onEvent(context, "fullscreenAD_"+getLocalWallpaperIndex(name));
        }
    }

    public static class NEW {

        private static final String EVENT_NAME = "NEW";
        
        /**
         * Uses the id as given, with no lookup, so the event equals the one from
         * Inside.unlockthiswallpaper when that index equals the id.
         */
        public static void unlockthiswallpaper(Context context, int id) {
            onEvent(context, "unlockthiswallpaper_" + id);
        }
        
        public static void setwallpaper(Context context, int id) {
            onEvent(context, "setwallpaper_" + id);
        }
        
        public static void downloadWallpaperId(Context context, int id) {
            onEvent(context, "download_" + id);
        }

        public static void promote_click(Context context, String pkgName) {
            // The package name is appended unchanged.
            onEvent(context, "promote_click_" + pkgName);
        }

        public static void getCoinsByRewarded(Context context, int id) {
            onEvent(context, "videoAD_" + id);
        }

        public static void getCoinsByFullscreenAd(Context context, int id) {
            onEvent(context, "fullscreenAD_" + id);
        }
    }

    public static class ADtest {

        private static final String EVENT_NAME = "ADtest";

        public static void Startload_facebook_homepage(Context context) {
            onEvent(context, "Startload_facebook_homepage");
        }

        public static void Loaded_facebook_homepage(Context context) {
            onEvent(context, "Loaded_facebook_homepage");
        }

        public static void Error_facebook_homepage(Context context, int code) {
            // The error code is appended, so code 3 gives "Error_facebook_homepage_3".
            onEvent(context, "Error_facebook_homepage_" + code);
        }

        public static void Displayed_facebook_homepage(Context context) {
            onEvent(context, "Displayed_facebook_homepage");
        }

        public static void Dismissed_facebook_homepage(Context context) {
            onEvent(context, "Dismissed_facebook_homepage");
        }

        public static void Clicked_facebook_homepage(Context context) {
            onEvent(context, "Clicked_facebook_homepage");
        }
    }

    public static class NewAd {

        private static final String EVENT_NAME = "NewAd";

        public static void Click_smaato_homepage(Context context) {
            // Each name in this group is a fixed string made of action, ad source and placement.
            onEvent(context, "Click_smaato_homepage");
        }

        public static void Click_smaato_back(Context context) {
            onEvent(context, "Click_smaato_back");
        }

        public static void Click_smaato_getmore(Context context) {
            onEvent(context, "Click_smaato_getmore");
        }

        public static void Click_smaato_unclock(Context context) {
            onEvent(context, "Click_smaato_unclock");
        }

        public static void Display_smaato_homepage(Context context) {
            onEvent(context, "Display_smaato_homepage");
        }

        public static void Display_smaato_back(Context context) {
            onEvent(context, "Display_smaato_back");
        }

        public static void Display_smaato_getmore(Context context) {
            onEvent(context, "Display_smaato_getmore");
        }

        public static void Display_smaato_unclock(Context context) {
            onEvent(context, "Display_smaato_unclock");
        }
        
        public static void Click_heyzap_getmore(Context context) {
            onEvent(context, "Click_heyzap_getmore");
        }
        
        public static void Click_heyzap_unclock(Context context) {
            onEvent(context, "Click_heyzap_unclock");
        }
        
        public static void Display_heyzap_getmore(Context context) {
            onEvent(context, "Display_heyzap_getmore");
        }
        
        public static void Display_heyzap_unclock(Context context) {
            onEvent(context, "Display_heyzap_unclock");
        }
        
    }

    public static class RATE {

        private static final String EVENT_NAME = "Rate";

        public static void score(Context context) {
            // Gives "Rate＞3" with a full-width greater-than sign, while sendEmail gives "Rate≤3".
            onEvent(context, EVENT_NAME + "＞3");
        }

        public static void sendEmail(Context context) {
            onEvent(context, EVENT_NAME + "≤3");
        }

        public static void rateShow(Context context) {
            // Unlike the other two methods, this one adds an underscore before its suffix.
            onEvent(context, EVENT_NAME + "_show");
        }
    }

}
