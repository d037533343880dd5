package com.calnevel.texiao.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnevel.texiao.R;

/**
 * The inner vertical pager of HorizontalPagerAdapter's two-way pages: one page per category.
 */
public class VerticalPagerAdapter extends PagerAdapter {

    private LayoutInflater mLayoutInflater;

    public VerticalPagerAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return HorizontalPagerAdapter.LIBRARIES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.item, container, false);
        Utils.setupItem(view, HorizontalPagerAdapter.LIBRARIES[position]);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
