/*
 * Wraps a dialog that cannot be cancelled and offers to download a list of wallpapers. show copies
 * the list and displays the dialog. The OK button stores the list size and a request flag in
 * preferences, then broadcasts the list under an action built from the package name; Cancel clears
 * the request flag. Either button dismisses the dialog and notifies the callback if one was set.
 */
package com.nordetix.livewp.utils;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.BackgroundDownloadCallback;
import com.nordetix.livewp.bean.WallpaperBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadDialog implements View.OnClickListener {

    private static Context mContext;
    private Dialog mDialog;
    private View mContainerView = null;
    private BackgroundDownloadCallback mCallback;
    private ArrayList<WallpaperBean> mDownloadListUrl = new ArrayList<WallpaperBean>();
    private DownloadManager mDownloadManager;

    public DownloadDialog(Context context) {
        super();
        // getDialog must run before init, because it inflates the container view whose buttons
        // init wires up.
        mDialog = getDialog(context);
        mDialog.setCancelable(false);
        init();
    }

    private void init() {
        mContainerView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mContainerView.findViewById(R.id.tv_ok).setOnClickListener(this);

    }

    public void addCallback(BackgroundDownloadCallback callback) {
        mCallback = callback;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public Dialog getDialog(Context context) {
        mContext = context;
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Reuses the existing dialog and view when both exist; otherwise it inflates the layout
        // and builds a new styled dialog.
        if (null == mDialog || null == mContainerView) {
            mContainerView = LayoutInflater.from(context).inflate(R.layout.download_remind_layout, null,
                    false);
            mDialog = new Dialog(mContext, R.style.dialog);
            mDialog.setContentView(mContainerView);
        }
        return mDialog;
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            if (mCallback != null) {
                mCallback.onCancle();
            }
            
            SharePrefUtil.setNewDataReq(mContext, false);
        } else if (id == R.id.tv_ok) {
            dismiss();
            if (mCallback != null) {
                mCallback.onBackgroundDownload();
            }
            
            // The count comes from the list copied in show, and the broadcast carries that same
            // list as the "list" extra.
            SharePrefUtil.setDownloadCount(mContext, mDownloadListUrl.size());
            SharePrefUtil.setNewDataReq(mContext, true);
            
            mContext.sendBroadcast(new Intent(mContext.getPackageName() + "_download_list")
            .putExtra("list", mDownloadListUrl));
        }
    }

    public void show(List<WallpaperBean> url) {
        // Copies the caller's list instead of keeping it, so later changes to that list do not
        // alter what OK sends.
        mDownloadListUrl.clear();
        mDownloadListUrl.addAll(url);
        // Calling show while the dialog is already visible only updates the list.
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
