/*
 * Base screen for the app's activities that fixes a setup order and shares helpers. onCreate
 * inflates the layout id stored by setParentContentView, then calls findAllView, init and
 * setListener in that order. It also offers a blocking waiting dialog, a two-button alert whose
 * clicks go to posClick and negClick, orientation hooks that act only on large screens, and Umeng
 * analytics calls on resume and pause.
 */
package com.nordetix.livewp.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;

import com.nordetix.livewp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Static, so one list is shared by all instances of all subclasses; ExitSystem reads only its
	 * first element.
	 */
	public static List<Activity> ACTIVITIES = new ArrayList<Activity>();
	protected String TAG = this.getClass().getName();
	/********************************Dialog******************************/
	private Dialog mWaitingDialog;
	
	
	 protected AlertDialog mAlertDialog;
	 
	 private int baseLayoutId;
	 
	 private static String tag = "smaato";
	 
	 private boolean supportScreenChange = false;
	 protected abstract void findAllView();
	 protected abstract void init();
	 protected abstract void setListener();
	 /**
	  * 子类重载,添加资讯广告需要设置的参数
	  */
	 /**
	  * 设置admob广告view
	  */
	  public void setAdmobLayout(View admobAdView){
				
	 }
	//************************************ dialog interface****************************************
	 /**
		 * 显示等待框
		 */
		public void showWaitingDialog() {
			// Built once and then reused; the isFinishing check avoids opening a window for an
			// activity that is closing.
			if (mWaitingDialog == null && !isFinishing()) {
				ProgressDialog progressDialog = new ProgressDialog(this,
						R.style.Theme_Dialog_Transparent);
				progressDialog.setCancelable(false);
				mWaitingDialog = progressDialog;
				mWaitingDialog.show();
				// Set after the first show(), because ProgressDialog installs its own view when
				// first shown and would replace a view set earlier.
				mWaitingDialog.setContentView(getLayoutInflater().inflate(
						R.layout.dialog_waiting, null));
			}
			// Runs on every call, so a dialog dismissed earlier is shown again; when the activity
			// is finishing and no dialog was built, this is skipped.
			if (!isFinishing())
				mWaitingDialog.show();

		}
		
		/**
		 * 关闭等待框
		 */
		public void dismissWaitingDialog() {
			if (mWaitingDialog != null && mWaitingDialog.isShowing())
				mWaitingDialog.dismiss();
		}
		/**
		 * 初始化dialog对象
		 * @param msg
		 * @param positive   积极按钮
		 * @param negetive   消极按钮
		 */
		private void initAlertDialog(String msg,String positive,String negetive){
			mAlertDialog = new AlertDialog.Builder(this)
			.setMessage(msg)
			.setPositiveButton(positive, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					posClick();
				}
			})
			.setNegativeButton(negetive, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					negClick();
				}
			})
			.create();
		}
		/**
		 * 子类重载实现,点击积极按钮
		 */
		protected void posClick(){};
		/**
		 * 子类重载实现,点击消极按钮
		 */
		protected void negClick(){};
		/**
		 * 显示dialog
		 * @param msg
		 * @param positive
		 * @param negetive
		 */
		protected void showAlertDialog(String msg,String positive,String negetive){
			// Closes any alert still on screen so at most one from this helper is visible, then
			// builds a fresh one with the new texts.
			if(mAlertDialog!=null){
				mAlertDialog.dismiss();
				mAlertDialog = null;
			}
			initAlertDialog(msg, positive, negetive);
			mAlertDialog.show();
		}
		protected void back(){};

		public int getScreenOrientation() {
			Configuration config = getResources().getConfiguration();
			return config.orientation;
		}

		public boolean isScreenLandscape() {
			return isTablet() && getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
		}

		protected boolean isTablet() {
			// Compares the size bits of screenLayout with the large bucket: a large screen gives 3
			// >= 3 and counts, a normal phone screen gives 2 and does not.
			return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
		/**
		 * 当前屏幕竖屏
		 */
		protected void onScreenChangePortrait(){}
		/**
		 * 
		 * 当前屏幕横屏
		 */
		protected void onScreenChangeLandscape(){}
		


		/**
		 * can't change screen orientation
		 */
		public void lockScreenOrientation() {
			if (isTablet()) {
				// Freezes the current orientation; any value other than landscape falls to
				// portrait. Phones are left as they are.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
		// 解锁屏幕旋转
		public void unLockScreenOrientation() {
			if (isTablet()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		}
		//锁定屏幕为竖屏
		private void setScreenPortrait(){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		/**
		 * 开启屏幕旋转支持
		 */
		protected void startScreenChangeSupport(){
			supportScreenChange = true;
			// Reports the starting orientation once: phones always get the portrait hook, tablets
			// get the one matching their current orientation.
			if(!isTablet()){
				onScreenChangePortrait();
			}else{
				if(isScreenLandscape()){//如果屏幕横屏
					onScreenChangeLandscape();
				}else{
					onScreenChangePortrait();
				}
					
			}
		}
		//******************************************生命周期监听****************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setParentContentView must run first, since baseLayoutId starts at 0, which is not a
		// layout resource.
		setContentView(baseLayoutId);
		findAllView();
		init();
		setListener();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Hooks fire only after startScreenChangeSupport and only on large screens; the platform
		// calls this only when the activity handles configuration changes itself instead of being
		// recreated.
		if(supportScreenChange && isTablet())
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){//设备方向改变时，监听
				onScreenChangePortrait();
			}else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                onScreenChangeLandscape();
				
			}
		
		 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// The home button goes to the back() hook, yet the event still reaches super, whose
	    	// result is returned.
	    	if(item.getItemId()==android.R.id.home){
				back();
			}
	    	return super.onOptionsItemSelected(item);
	    }
		//退出系统
		protected void ExitSystem() {
			if (ACTIVITIES != null) {
				if (ACTIVITIES.size() > 0) {
					try {
						// Only the first listed activity is finished; any exception is printed and
						// ignored.
						if (!ACTIVITIES.get(0).isFinishing()) {
							ACTIVITIES.get(0).finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissWaitingDialog();
		// Cleared so a dialog bound to this destroyed activity is not reused.
		mWaitingDialog = null;

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking relies on these resume and pause calls being paired, so overrides
		// must call super.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
    protected void setParentContentView(int layoutId){
		baseLayoutId = layoutId;
	}
          
}
