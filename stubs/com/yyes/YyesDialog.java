// Part of the stand-in for the maker's helper kit com.yyes (not served): the plain layout that
// MyBackDialog and MyXieyiDialog share (title, message, ad container, close and OK buttons).
package com.yyes;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.texiao.R;

class YyesDialog extends Dialog {
    public TextView mTvOK;
    public TextView mBtnClose;
    private final LinearLayout mViewAd;

    YyesDialog(Activity activity, int title, int message, int close, boolean showAd) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        root.addView(tvTitle);
        TextView tvMessage = new TextView(activity);
        tvMessage.setText(message);
        tvMessage.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(tvMessage);
        mViewAd = new LinearLayout(activity);
        mViewAd.setOrientation(LinearLayout.VERTICAL);
        mViewAd.setVisibility(showAd ? View.VISIBLE : View.GONE);
        root.addView(mViewAd);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(android.view.Gravity.END);
        mBtnClose = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        mBtnClose.setText(close);
        mBtnClose.setVisibility(View.GONE);
        buttons.addView(mBtnClose);
        mTvOK = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        mTvOK.setText(R.string.yyes_ok);
        buttons.addView(mTvOK);
        root.addView(buttons);
        setContentView(root);
    }

    public LinearLayout getViewAd() {
        return mViewAd;
    }
}
