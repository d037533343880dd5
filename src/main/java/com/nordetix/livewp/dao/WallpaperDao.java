/*
 * Adds deletion by wallpaper id to the wallpaper_table operations it inherits.
 */
package com.nordetix.livewp.dao;

public interface WallpaperDao extends WallpaperListRecoomendDao {
    void delWallpaperInfo(int wallpaperId);
}
