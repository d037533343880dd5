/*
 * Shows a centred, full-width download progress dialog. Its bar and "n/100" label are first set
 * from a stored position for the URL, then moved forward by callers. Closing it through the close
 * button or by cancelling notifies an optional DismissCallback. The views are looked up in
 * onCreate, so initDownload and updateProgress only work once the dialog has been created.
 */
package com.nordetix.livewp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordetix.livewp.MyApplication;
import com.nordetix.livewp.R;
import com.nordetix.livewp.bean.DismissCallback;
import com.nordetix.livewp.utils.SharePrefUtil;

public class DownloadDialog extends Dialog implements View.OnClickListener {
	private ProgressBar mProgressbar;
	private TextView mTvShowProgress;
	private DismissCallback mDismissCallback;

	public DownloadDialog(Context context) {
		super(context, R.style.Theme_Dialog_Custom);
	}

	public void addCallback(DismissCallback callback) {
		this.mDismissCallback = callback;
	}

	public void initDownload(String downloadUrl) {
		long progress = SharePrefUtil.getDownloadPosition(MyApplication.getApplication()
				.getApplicationContext(), downloadUrl);
		// The long is turned into an int through a string, which throws NumberFormatException
		// above the int range; a stored 42 gives bar 42 and label "42/100", against the max of 100
		// set in onCreate.
		mProgressbar.setProgress(Integer.parseInt(progress + ""));
		mTvShowProgress.setText(mProgressbar.getProgress() + "/100");
	}

	@Override
	public void onClick(View v) {
		// The button does not dismiss the dialog; that is left to the callback.
		if (v.getId() == R.id.iv_close) {
			if (mDismissCallback != null)
				mDismissCallback.onClose();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_layout);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current attributes first keeps every window setting except the three
		// overridden below.
		lp.copyFrom(getWindow().getAttributes());
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		findViewById(R.id.iv_close).setOnClickListener(this);
		mProgressbar = (ProgressBar) findViewById(R.id.pb_loading);
		mTvShowProgress = (TextView) findViewById(R.id.tv_show_progress);
		// Outside touches are ignored, but the back key still cancels, which reaches onClose
		// through the listener below.
		setCanceledOnTouchOutside(false);
		mProgressbar.setMax(100);
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mDismissCallback != null) {
					mDismissCallback.onClose();
				}
			}
		});
	}

	public void updateProgress(int progress) {
		mProgressbar.setProgress(progress);
		mProgressbar.postInvalidate();
		mTvShowProgress.setText(progress + "/100");
	}

}
