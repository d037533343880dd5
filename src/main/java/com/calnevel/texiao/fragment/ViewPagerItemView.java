package com.calnevel.texiao.fragment;

/**
 * A page of the cover-flow pagers (MainViewPagerItemView) that gives up its picture when the pager
 * drops it.
 */
public interface ViewPagerItemView {
    void recycle();
}
