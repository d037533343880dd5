package com.nordetix.livewp.dao;

import android.content.Context;

import com.nordetix.livewp.bean.WallpaperBean;

import java.util.List;

/**
 * The downloadable wallpapers kept in a wallpaper_table.
 */
public interface WallpaperListRecoomendDao {
    List<WallpaperBean> getNetAppList(Context context);

    WallpaperBean getWallpaperInfo(int wallpaperId);

    void saveWallpaperList(List<WallpaperBean> wallpaperBeans);

    /** Marks the wallpaper as clicked. */
    void updateWallpaperInfo(int wallpaperId);

    /** Sets the folder the wallpaper was unzipped to. */
    void updateWallpaperInfo(int wallpaperId, String newLocalDir);

    void updateWallpaperInfo(int wallpaperId, String localDir, String md5, int size, String downloadUrl, String previewUrl);
}
