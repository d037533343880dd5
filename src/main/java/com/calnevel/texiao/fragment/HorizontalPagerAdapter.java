/*
 * Supplies pages for a ViewPager in one of two modes chosen at construction. In one-way mode each
 * LIBRARIES entry becomes an inflated item filled by Utils.setupItem. In two-way mode there are
 * six pages, and each holds a VerticalInfiniteCycleViewPager started at that page's index. Each
 * page view is added to the container when created, removed when destroyed, and serves as its own
 * page key.
 */
package com.calnevel.texiao.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnevel.texiao.R;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;

public class HorizontalPagerAdapter extends PagerAdapter {

    /**
     * Indexed by page position in one-way mode, so its length sets the one-way page count.
     */
    public static final Utils.LibraryObject[] LIBRARIES = {
            new Utils.LibraryObject(R.drawable.main_icon1, "闪电"),
            new Utils.LibraryObject(R.drawable.main_icon2,"烟花"),
            new Utils.LibraryObject(R.drawable.main_icon3, "海洋"),
            new Utils.LibraryObject(R.drawable.main_icon4, "花海")
    };

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private boolean mIsTwoWay;

    public HorizontalPagerAdapter(Context context, boolean isTwoWay) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mIsTwoWay = isTwoWay;
    }

    @Override
    public int getCount() {
        // Two-way mode does not use LIBRARIES and always reports six pages.
        return mIsTwoWay ? 6 : LIBRARIES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (mIsTwoWay) {
            view = mLayoutInflater.inflate(R.layout.two_way_item, container, false);
            final VerticalInfiniteCycleViewPager vicvp = (VerticalInfiniteCycleViewPager) view.findViewById(R.id.vicvp);
            vicvp.setAdapter(new VerticalPagerAdapter(mContext));
            // Each nested vertical pager opens at the outer page index, so outer page 2 starts its
            // vertical pager at item 2.
            vicvp.setCurrentItem(position);
        } else {
            view = mLayoutInflater.inflate(R.layout.item, container, false);
            Utils.setupItem(view, LIBRARIES[position]);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity holds because instantiateItem returns the inflated view itself as the page key.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and recreated whenever notifyDataSetChanged
        // runs.
        return POSITION_NONE;
    }
}
