// Replacement for com.seven.viewpager.CoverFlowViewPager (not published): a support ViewPager
// whose side pages are drawn smaller than the middle one, as in a cover flow.
package com.seven.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CoverFlowViewPager extends ViewPager {
    private static final float MIN_SCALE = 0.85f;

    public CoverFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
