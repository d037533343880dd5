// Stand-in for the maker's helper kit com.yyes (not served): the privacy-consent dialog. OK
// stores the consent and closes it; close (shown by the callers) and back leave it unstored.
package com.yyes;

import android.app.Activity;
import android.view.View;

import com.calnevel.texiao.R;
import com.yyes.utils.SPUtils;

public class MyXieyiDialog extends YyesDialog {
    public MyXieyiDialog(final Activity activity, boolean showAd) {
        super(activity, R.string.yyes_xieyi_title, R.string.yyes_xieyi_message, R.string.yyes_close, showAd);
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.saveXieyi(activity, true);
                dismiss();
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}
