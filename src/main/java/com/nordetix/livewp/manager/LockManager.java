/*
 * Reads and writes per-wallpaper boolean flags and one score value in shared preferences through
 * SharePrefUtil. The first two wallpapers in WallpaperInfoManager's list always report true,
 * whatever is stored.
 */
package com.nordetix.livewp.manager;

import android.content.Context;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.utils.SharePrefUtil;

/**
 * 设置管理提升得分等的接口
 **/
public class LockManager {


    public static boolean getLockState(Context context, String wallpaperName) {
        //第一个与第二个是默认解锁的壁纸
        String firstWallpaper=WallpaperInfoManager.getInstance().getWallpaperDetail(0).getWpName();
        String secondWallpaper=WallpaperInfoManager.getInstance().getWallpaperDetail(1).getWpName();

        boolean isConfigLocked = SharePrefUtil.getBoolean(context,wallpaperName+"/com_nordetix_wallpaper_config_main.cfg");
        // True when the name equals either default wallpaper, or when either stored boolean is
        // true: the one keyed by the bare name or the one keyed by the name plus the config-file
        // path. setLockState writes only the bare-name key.
        return firstWallpaper.equals(wallpaperName)||secondWallpaper.equals(wallpaperName)|| SharePrefUtil.getBoolean(context, wallpaperName) || isConfigLocked;
    }

    public static void setLockState(Context context, String wallpaperName, boolean value) {
        SharePrefUtil.setBoolean(context, wallpaperName, value);
    }

    public static int getScoreValue(Context context) {
        return SharePrefUtil.getScoreInt(context, Constant.SCOREVALUE);
    }

    public static void setScoreValue(Context context, int scoreValue) {
        SharePrefUtil.setInt(context, Constant.SCOREVALUE, scoreValue);
    }


}
