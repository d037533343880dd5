/*
 * Home grid of four effects, some locked until the user shares the app, with a settings button
 * that opens ColorPickerActivity. titles and imgs are parallel arrays indexed by grid position,
 * and SPUtils.getShare supplies the highest unlocked position; the adapter's lock overlay and the
 * click listener both compare the position against it. An unlocked tap starts the matching game
 * activity and finishes this one, while a locked tap opens a share chooser and records the tapped
 * position. Back handling follows ColorPickerActivity's pattern but fires a "funtexiao" action
 * intent before finishing.
 */
package com.valderio.fire.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valderio.fire.BubbleGame;
import com.valderio.fire.ButterflyGame;
import com.valderio.fire.FireContext;
import com.valderio.fire.FireGame;
import com.valderio.fire.SPUtils;
import com.valderio.fire.SevenUtils;
import com.valderio.fire.SpiralGame;
import com.valderio.fire2.R;
import com.yyes.Header;

public class FireActivity extends Activity {

    private String title = "";
	private boolean isLib = true;
	public static Integer[] titles = {R.string.fire_title1, R.string.fire_title2,
			R.string.fire_title3, R.string.fire_title4};
	public static Integer[] imgs = {R.drawable.icon_huo, R.drawable.icon_luo,
			R.drawable.icon_qibao, R.drawable.icon_hudie};
	/**
	 * isShowBar is static, so every instance shares the value from the most recent onCreate, and
	 * that value is what the settings button and game launches forward.
	 */
	private static boolean isShowBar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The application context, not the activity, is stored in a static field on every
        // creation.
        FireContext.appContext = getApplicationContext();
		isShowBar = getIntent().getBooleanExtra("isShowBar", true);
		title = getIntent().getStringExtra("title");
		isLib = getIntent().getBooleanExtra("isLib", false);
		if (isShowBar) {
			if (Build.VERSION.SDK_INT >= 21) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(getResources().getColor(R.color.main_title));
			}
		}
		setContentView(R.layout.activity_fire);
		mGridView = (GridView) findViewById(R.id.gridView);
		mHeader = (com.yyes.Header) findViewById(R.id.header);
		mMainAdapter = new MainAdapter();
		mGridView.setAdapter(mMainAdapter);
		SevenUtils.showBannerByHome(FireActivity.this, (ViewGroup)findViewById(R.id.viewAd));
		
		mGridView.setOnItemClickListener(mOnItemClickListener);
		if (title == null || title.length() == 0) {
			setMyTitle(getString(R.string.app_name));
		} else {
			setMyTitle(title);
		}
		// INVISIBLE rather than GONE hides mViewLinear but keeps its space in the header layout.
		mHeader.mViewLinear.setVisibility(View.INVISIBLE);
		findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FireActivity.this, ColorPickerActivity.class);
				// Only isShowBar is forwarded and no title extra is sent, so the picker shows its
				// default title.
				i.putExtra("isShowBar", isShowBar);
				startActivity(i);
			}
		});
	}

	GridView mGridView;
	MainAdapter mMainAdapter;
	
	/**
	 * Rows are bound straight from the static arrays by position, so getItem and getItemId carry
	 * no data.
	 */
	class MainAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count follows titles, so imgs needs at least as many entries.
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView result = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(FireActivity.this).inflate(R.layout.item_fire, null);
				result = new HolderView(convertView);
				convertView.setTag(result);
			} else {
				result = (HolderView) convertView.getTag();
			}
			result.setData(position);
			return convertView;
		}
		public class HolderView {
			ImageView img, lock, check;
			TextView tv;

			public HolderView(View convertView) {
				img = (ImageView) convertView.findViewById(R.id.img);
				tv = (TextView) convertView.findViewById(R.id.tv);
				lock = (ImageView) convertView.findViewById(R.id.lock);
				check = (ImageView) convertView.findViewById(R.id.check);
			}

			public void setData(int position) {
				tv.setText(titles[position]);
				img.setImageResource(imgs[position]);
				// Example: if getShare returns 1, positions 0 and 1 show at full alpha with no
				// lock, while 2 and 3 are dimmed to 0.5 with the lock visible. Both branches set
				// alpha and lock explicitly, because a recycled row may carry the previous row's
				// state.
				if (position > SPUtils.getShare(FireActivity.this)) {
					img.setAlpha(0.5f);
					lock.setVisibility(View.VISIBLE);
				} else {
					lock.setVisibility(View.GONE);
					img.setAlpha(1f);
				}
			}
		
		}
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
			// Locked entries are unlocked by sharing the app
			if (pos > SPUtils.getShare(FireActivity.this)) {
				Toast.makeText(FireActivity.this, "《分享》后可以解锁哦", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT, "有款好用的应用，叫《" + getString(R.string.app_name) + "》，快去下载吧");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent, "分享"));
				// The position is recorded as soon as the chooser is started, whether or not a
				// share completes, and notifyDataSetChanged redraws the lock overlays. Because the
				// check is a plain comparison, if getShare then yields 3, positions 1 to 3 all
				// unlock at once.
				SPUtils.saveShare(FireActivity.this, pos);
				mMainAdapter.notifyDataSetChanged();
			} else {
				Intent intent;
				// Positions map to games in grid order: 0 FireGame, 1 SpiralGame, 2 BubbleGame,
				// and any other position ButterflyGame.
				if (pos == 0)
					intent = new Intent(FireActivity.this, FireGame.class);
				else if (pos == 1)
					intent = new Intent(FireActivity.this, SpiralGame.class);
				else if (pos == 2)
					intent = new Intent(FireActivity.this, BubbleGame.class);
				else
					intent = new Intent(FireActivity.this, ButterflyGame.class);
				intent.putExtra("isShowBar", isShowBar);
				startActivity(intent);
				// The grid finishes after launching a game, so it is not left on the back stack.
				finish();
			}
		}
	};
	Handler mHandler = new Handler();
	Header mHeader;

	/**
	 * Uses the same retry-once header lookup as ColorPickerActivity: recursion happens only when
	 * the second lookup succeeds, and setBack and setRight may run twice.
	 */
	public void setMyTitle(String title) {

		if (mHeader != null) {
			mHeader.mTvTitle.setTextColor(getResources().getColor(
					R.color.font_color));
			mHeader.mTvTitle.setText(title);
		} else {
			mHeader = (com.yyes.Header) findViewById(R.id.header);
			if (mHeader != null) {
				setMyTitle(title);
			}
		}
		setBack();
		setRight();
	}

	public void setBack() {
		if (mHeader != null) {
			mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myOnkeydown();
				}
			});
		}
	}

	public void setRight() {
		if (mHeader != null) {
			// The right button is shown only when isload matches showAd, ignoring case; otherwise
			// it keeps its layout visibility.
			if (SevenUtils.isload(this).equalsIgnoreCase(SevenUtils.showAd)) {
				mHeader.mBtnRight.setVisibility(View.VISIBLE);
				mHeader.mBtnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myOnkeydown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Leaving this screen fires an implicit intent with the action "funtexiao" and then finishes.
	 * When isload matches showAd, both steps wait until the mTvOK view returned by showBack is
	 * tapped.
	 */
	public void myOnkeydown() {
		if (SevenUtils.isload(FireActivity.this).equalsIgnoreCase(SevenUtils.showAd)) {
			SevenUtils.showBack(FireActivity.this).mTvOK
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.setAction("funtexiao");
							startActivity(intent);
							finish();
						}
					});
		} else {
			Intent intent = new Intent();
			intent.setAction("funtexiao");
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
