/*
 * Shows a centred rating prompt with a confirm and a cancel button. Confirm calls
 * OnMyListener.onOk when a listener is set, and otherwise opens the app's store page. Cancel calls
 * onCancel if a listener is set. Either button then dismisses the dialog. Passing isShow as true
 * replaces the title with a fixed prompt.
 */
package com.calnevel.texiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yyes.data.bean.MyAd;

import java.util.ArrayList;
import java.util.List;

public class PingjiaDialog extends Dialog implements View.OnClickListener{

	GridView mGridView;

	public TextView mTvOK, mTvCancel, mTvTitle;

	OnMyListener mOnMyListener;
	private Activity context;
	LinearLayout mViewAd;
	List<MyAd> mMyAppList = new ArrayList<>();

	boolean isRequesEnd = true;
	Handler mHandler = new Handler();
	private String typeApp = "1";

	public void setOnMyListener(OnMyListener mOnMyListener) {
		this.mOnMyListener = mOnMyListener;
	}

	private boolean isShow = false;


	public PingjiaDialog(Activity context, String type,boolean isShow) {
		super(context, R.style.dialog_custom);
		this.context = context;
		this.typeApp = type;
		this.isShow = isShow;

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window dlgwin = getWindow();
		WindowManager.LayoutParams lp = dlgwin.getAttributes();
		// Dims what lies behind the dialog by half. The width is then set to four fifths of the
		// display, so a 1080-pixel-wide screen gives 864.
		lp.dimAmount = 0.5f;
		dlgwin.setAttributes(lp);
		dlgwin.setGravity(Gravity.CENTER);

		setContentView(R.layout.dialog_pingjia);
		
		Display display = context.getWindowManager().getDefaultDisplay();
		
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = display.getWidth()*4/5;
		getWindow().setAttributes(p);
		
		setCanceledOnTouchOutside(true);//触动对话框外部之外退出对话框
		
		mGridView = (GridView) findViewById(R.id.gridView);
		mTvOK = (TextView) findViewById(R.id.dialog_sure);
		mTvCancel = (TextView) findViewById(R.id.dialog_cancel);
		mTvTitle = (TextView) findViewById(R.id.dialog_text);
		mViewAd = (LinearLayout) findViewById(R.id.viewAd);
		mTvCancel.setOnClickListener(this);
		mTvOK.setOnClickListener(this);


		// Called after setCanceledOnTouchOutside(true), this also stops touches outside from
		// cancelling, so only the two buttons close the dialog.
		setCancelable(false);//不能点返回键，不能退出

		if(isShow){
			mTvTitle.setText("请到市场评价");
		}

	}

	/**
	 * The layout is looked up in onCreate, so this returns null until the dialog has been shown
	 * once.
	 */
	public LinearLayout getViewAd() {
		return mViewAd;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_sure) {//确认
			if (mOnMyListener != null) {
				mOnMyListener.onOk();
			}else {
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}else if (v.getId() == R.id.dialog_cancel) {//取消
			if (mOnMyListener != null) {
				mOnMyListener.onCancel();
			}
		}
		// Only the two buttons are registered, so every click ends here and closes the dialog
		// after its action.
		dismiss();//最后调用关闭对话框
	}


	/**
	 * Set through setOnMyListener. Without a listener, confirm falls back to the store page and
	 * cancel only dismisses the dialog.
	 */
	public interface OnMyListener {
		void onOk();

		void onCancel();
	}

}
