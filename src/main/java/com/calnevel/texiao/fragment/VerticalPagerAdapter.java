package com.calnevel.texiao.fragment;

import android.content.Context;

/**
 * The inner vertical pager of HorizontalPagerAdapter's two-way pages: one page per category, as
 * HorizontalPagerAdapter shows them in its single mode.
 */
public class VerticalPagerAdapter extends HorizontalPagerAdapter {

    public VerticalPagerAdapter(Context context) {
        super(context, false);
    }
}
