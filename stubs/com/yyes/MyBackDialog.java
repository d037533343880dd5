// Stand-in for the maker's helper kit com.yyes (not served): the exit confirmation. OK closes
// the dialog and tells the listener, or finishes the activity when no listener is set; close
// (shown by the callers) and back cancel it.
package com.yyes;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.calnevel.texiao.R;

public class MyBackDialog extends YyesDialog {
    public interface OnMyListener {
        void onCancel();

        void onOk();
    }

    private OnMyListener mListener;

    public MyBackDialog(final Activity activity, boolean showAd) {
        super(activity, R.string.yyes_back_title, R.string.yyes_back_message, R.string.yyes_close, showAd);
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onOk();
                } else {
                    activity.finish();
                }
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    public void setOnMyListener(OnMyListener listener) {
        mListener = listener;
    }
}
