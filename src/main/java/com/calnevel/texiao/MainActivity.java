/*
 * Hosts the main screen in a sliding-menu activity and starts the app's side services. onCreate
 * puts the main and menu fragments in place, counts launches to ask for a rating, starts
 * MusicSevice and resumes music, and builds an interstitial ad that onResume shows on some
 * resumes. onDestroy stops the music service. switchContent swaps the main fragment, and mContent
 * is saved and restored across recreation under the key "mContent".
 */
package com.calnevel.texiao;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calnevel.texiao.fragment.MainFragment;
import com.calnevel.texiao.fragment.MainMenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;
import com.yyes.utils.CommonUtils;

public class MainActivity extends SlidingFragmentActivity  {
	private Fragment mContent;
	UnifiedInterstitialAD mUnifiedInterstitialAD;

	public boolean mIsExitApp=false;
	/**
	 * Every message this handler receives clears mIsExitApp.
	 */
	public Handler mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mIsExitApp=false;
		}
	};



	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果是5.0以上的版本（含5.0），修改状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.bg_header));
		}
		// set the Above View
		setContentView(R.layout.responsive_content_frame);
		// A layout without menu_frame gets the menu from its own layout; otherwise an empty view
		// fills the behind slot. In both cases sliding is disabled, so a swipe does not open the
		// menu.
		if (findViewById(R.id.menu_frame) == null) {
			setBehindContentView(R.layout.menu_frame);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			// add a dummy view
			View v = new View(this);
			setBehindContentView(v);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
		
		// set the Above View Fragment
		if (savedInstanceState != null)
			mContent = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");
		// A fragment restored from saved state is reused; otherwise a new MainFragment becomes the
		// content.
		if (mContent == null)
			mContent = new MainFragment();




		// set the Above View
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, mContent)//主界面的fragement
				.commit();

		// set the Behind View
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MainMenuFragment())//侧面滑出来的fragment
				.commit();

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);//菜单的宽度
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindScrollScale(0.25f);
		sm.setFadeDegree(0.25f);

		// 第几次使用，提示好评
		int num = SPUtils.getFirst(this);
		num=num+1;
		if(num==10 || num==50 ||  num==100) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.comment_title))
					.setMessage(getString(R.string.comment_tips))
					.setPositiveButton(getString(R.string.comment_good),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens this package's store page; if no app can handle the
									// market link, the exception is caught and only printed.
									Uri uri = Uri.parse("market://details?id=" + getPackageName());
									Intent intent = new Intent(Intent.ACTION_VIEW,uri);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									try {
										startActivity(intent);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
									dialog.cancel();
								}
							})
					.setNegativeButton(R.string.comment_share, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Intent share_intent = new Intent();
							share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
							share_intent.setType("text/plain");//设置分享内容的类型
							share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));//添加分享内容标题
							share_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content));//添加分享内容
							//创建分享的Dialog
							share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The chooser is titled with the activity title.
							share_intent = Intent.createChooser(share_intent, getTitle());
							startActivity(share_intent);
						}
					})
					.show();
		}

		SPUtils.saveFirst(this,num);

		// Rating and version checks run only when SevenUtils.isload returns "1".
		if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
			CommonUtils.rate(this);
			CommonUtils.isVersion(this);
		}


		// The service runs while this activity lives; onDestroy stops it again.
		startService(new Intent(this,MusicSevice.class));


		// 恢复音乐播放
		if(SPUtils.getMusicIsOpen(this)){
			// MusicSevice handles this broadcast by loading the saved track and starting it.
			Intent intent =new Intent("playOrpause");
			intent.putExtra("isPlay",true);
			sendBroadcast(intent);
			// 增加音量
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int vol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// The volume is only ever raised, to half the maximum, using integer division. With a
			// max of 15 the target is 7: a volume of 4 goes to 7, and a volume of 10 is left
			// alone.
			if (vol < max / 2) {
				am.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
			}
		}


			// 进入主页的广告
			mUnifiedInterstitialAD = SevenUtils.showInerstitialByHome2(this, new UnifiedInterstitialADListener() {
				@Override
				public void onADReceive() {

				}

				@Override
				public void onVideoCached() {

				}

				@Override
				public void onNoAD(AdError adError) {

				}

				@Override
				public void onADOpened() {

				}

				@Override
				public void onADExposure() {

				}

				@Override
				public void onADClicked() {

				}

				@Override
				public void onADLeftApplication() {

				}

				@Override
				public void onADClosed() {
					// Reloading on close gives the next show call a freshly loaded ad.
					mUnifiedInterstitialAD.loadAD();
				}

				@Override
				public void onRenderSuccess() {

				}

				@Override
				public void onRenderFail() {

				}
			});

			// 预加载
			if (SevenUtils.isload(this).equalsIgnoreCase("1") &&  mUnifiedInterstitialAD != null && (com.yyes.utils.SPUtils.getXieyi(this) || SevenUtils.isEndDay(this) || SevenUtils.isBaiduAdShow(this))) {
				mUnifiedInterstitialAD.loadAD();
			}


	}



    @Override
	protected void onResume() {
		super.onResume();
		SevenUtils.onResume(this);
		// 展示
			if (num % 3 == 2 && SevenUtils.isload(this).equalsIgnoreCase("1") && mUnifiedInterstitialAD != null && !AnalyticsConfig.getChannel(this).equalsIgnoreCase("huawei") && (com.yyes.utils.SPUtils.getXieyi(this) || SevenUtils.isEndDay(this) || SevenUtils.isBaiduAdShow(this))) {
				mUnifiedInterstitialAD.show();
			}
			num++;

	}

	/**
	 * A per-instance counter used only by onResume; it is separate from the local num in onCreate
	 * and starts again at 0 for a new activity.
	 */
	private int num = 0;


    @Override
	protected void onPause() {
		super.onPause();
		SevenUtils.onPause(this);


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


		// Stopping the service runs its onDestroy, which ends the polling thread and releases the
		// shared player.
		stopService(new Intent(this,MusicSevice.class));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens or closes the sliding menu.
		if (item.getItemId() == android.R.id.home) {
			toggle();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", mContent);
	}


    /**
     * Replaces the main fragment and records it in mContent so it is saved on recreation. The menu
     * is closed 50 ms later through a Handler on the main thread.
     */
    public void switchContent(final Fragment fragment) {
		mContent = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getSlidingMenu().showContent();
			}
		}, 50);	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to SevenUtils.showBack and super is not called, so the default back
		// handling does not run here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			SevenUtils.showBack(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


}
