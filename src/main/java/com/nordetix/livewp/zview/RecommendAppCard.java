/*
 * A plain RelativeLayout subclass that adds no behavior and offers only the constructor used for
 * XML inflation.
 */
package com.nordetix.livewp.zview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RecommendAppCard extends RelativeLayout {

    public RecommendAppCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
