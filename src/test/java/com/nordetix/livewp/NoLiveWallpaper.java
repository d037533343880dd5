package com.nordetix.livewp;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A WallpaperManager with no live wallpaper set. It stands in for Robolectric's own shadow, which
 * names a class that SDK 35 lacks (android.app.wallpaper.WallpaperDescription).
 */
@Implements(WallpaperManager.class)
public class NoLiveWallpaper {

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }
}
