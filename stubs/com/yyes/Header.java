// Stand-in for the maker's helper kit com.yyes (not served): a title bar with a back button on
// the left, the title in the middle, a right button (hidden until a caller shows it) and a
// bottom line.
package com.yyes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevel.texiao.R;

public class Header extends RelativeLayout {
    public TextView mTvTitle;
    public View mBtnLeft;
    public View mBtnRight;
    public View mViewLinear;

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        Button left = new Button(context, null, android.R.attr.borderlessButtonStyle);
        left.setText(R.string.yyes_back);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);
        mBtnLeft = left;

        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(18);
        mTvTitle.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, lp);

        Button right = new Button(context, null, android.R.attr.borderlessButtonStyle);
        right.setText(R.string.yyes_more);
        right.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(right, lp);
        mBtnRight = right;

        LinearLayout line = new LinearLayout(context);
        line.setBackgroundColor(0x33000000);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lp);
        mViewLinear = line;
    }
}
