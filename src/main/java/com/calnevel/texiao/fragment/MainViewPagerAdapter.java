/*
 * Feeds the home screen's cover-flow pager with one MainViewPagerItemView per page. Each view is
 * cached by position, so a page that comes back is reloaded instead of rebuilt. Pages 0 to 3 show
 * LIBRARIES images; when SevenUtils.isload is not "2", one more page follows with null data and
 * shows a picture ad. saveState returns null and restoreState does nothing, so the pager keeps no
 * adapter state.
 */
package com.calnevel.texiao.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnevel.texiao.R;
import com.calnevel.texiao.SevenUtils;

import java.util.HashMap;

public class MainViewPagerAdapter extends PagerAdapter {
    /**
     * Same content as HorizontalPagerAdapter.LIBRARIES but a separate array; MainFragment reads
     * page titles from this one by position.
     */
    public static final Utils.LibraryObject[] LIBRARIES = {
            new Utils.LibraryObject(R.drawable.main_icon1, "闪电"),
            new Utils.LibraryObject(R.drawable.main_icon2, "烟花"),
            new Utils.LibraryObject(R.drawable.main_icon3, "海洋"),
            new Utils.LibraryObject(R.drawable.main_icon4, "花海"),
    };
    private Context mContext;
    /**
     * Keyed by page position. Entries are only ever added, so each position keeps one view for the
     * adapter's lifetime.
     */
    private HashMap<Integer, MainViewPagerItemView> mHashMap;

    public MainViewPagerAdapter(Context context) {
        mContext = context;
        mHashMap = new HashMap<>();
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPagerItemView) object).recycle();
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {

        // With four LIBRARIES entries this gives 4 pages when isload is "2" and 5 otherwise.
        if(SevenUtils.isload(mContext).equalsIgnoreCase("2")){
            return LIBRARIES.length;
        }else {
            return LIBRARIES.length  + 1;
        }
    }

    @Override
    public float getPageWidth(int position) {
        return 1.f;
    }


    @Override
    public Object instantiateItem(View view, int position) {
        MainViewPagerItemView item = null;
        // Positions past the last LIBRARIES index, so only 4 here, get the null-data ad item.
        if (position > LIBRARIES.length-1) {
            if (mHashMap.containsKey(position)) {
                item = mHashMap.get(position);
                // A cached item is already in the pager, so it is not added again; reload only
                // redraws its content.
                item.reload();
            } else {
                item = new MainViewPagerItemView(mContext);
                item.setData(null);
                mHashMap.put(position, item);
                ((ViewPager) view).addView(item);
            }
        }else {
            if (mHashMap.containsKey(position)) {
                item = mHashMap.get(position);
                item.reload();
            } else {
                item = new MainViewPagerItemView(mContext);
                item.setData(LIBRARIES[position]);
                mHashMap.put(position, item);
                ((ViewPager) view).addView(item);
            }
        }
        return item;
    }

    @Override
    public boolean isViewFromObject(View itemView, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return itemView == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
