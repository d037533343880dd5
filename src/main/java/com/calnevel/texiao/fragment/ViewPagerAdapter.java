/*
 * Each page is built fresh from the WallpaperInfoManager.WallpaperDetail at that position and
 * added to the container. When the pager drops a page, the page frees its picture and is then
 * removed. The view itself is the key object the pager keeps for each page.
 */
package com.calnevel.texiao.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.livewp.manager.WallpaperInfoManager;

import java.util.List;

/**
 * SonActivity's cover flow: one MainViewPagerItemView per wallpaper, showing its preview picture.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List mList;

    public ViewPagerAdapter(Context context, List list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every element of the raw list must be a WallpaperDetail, or this cast throws.
        WallpaperInfoManager.WallpaperDetail detail = (WallpaperInfoManager.WallpaperDetail) mList.get(position);
        MainViewPagerItemView item = new MainViewPagerItemView(mContext);
        item.setData(new Utils.LibraryObject(detail.getWpPreviewPhotoID(), detail.getWpName()));
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPagerItemView) object).recycle();
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so matching by identity is enough.
        return view == object;
    }
}
