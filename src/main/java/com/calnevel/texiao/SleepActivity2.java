/*
 * Drives a sleep-sound screen: two grids share one selection index, a discrete seek bar sets a
 * countdown length in minutes, and play, previous and next buttons send "playOrpause" broadcasts
 * carrying an isPlay flag. The countdown text in mTvTime is both display and state; a background
 * thread parses it each second, decrements it and stops playback at zero. The selection index, the
 * pause flag and the remaining seconds are kept in static or persisted state so a new instance of
 * the screen picks them up. Picking the last music slot opens a system file chooser, and its
 * result stores the chosen Uri and selects index 11.
 */
package com.calnevel.texiao;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.wave.MultiWaveHeader;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SleepActivity2 extends Activity {

	MainAdapter mMainAdapter;
	GridView mGridView;

	MainAdapter mMainAdapter2;
	GridView mGridView2;
	/**
	 * Shared selection index across both grids: sleep items use it directly, music items 0 to 4
	 * are stored as 6 to 10, and 11 marks the user-chosen file.
	 */
	private int curCheckPosition = 0;
	/**
	 * Static, so the play or pause state outlives this instance and is read by the timer thread.
	 */
	static boolean isPause = true;
	boolean isScreenOpen = true;
	TextView mTvTime,mTvTimeStart,mTvCurTitle;
	ImageView mImgPlay,mImgLast,mImgNext;
	DiscreteSeekBar discreteSeekBar1;
	Handler mHandler = new Handler();
	/**
	 * Static remaining countdown in seconds, so a reopened screen can show the time still left.
	 */
	static int secondsLeft;
	MultiWaveHeader mMultiWaveHeader,mMultiWaveHeader2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Colouring the status bar needs API 21 or newer.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.bg_header));
		};

		setContentView(R.layout.activity_sleep2);

		mMultiWaveHeader = findViewById(R.id.waveHeader);
		mMultiWaveHeader2 = findViewById(R.id.waveHeader2);
		// Restores the last persisted selection before the adapters first draw their check marks.
		curCheckPosition = SPUtils.getMusicNum(SleepActivity2.this);

		mGridView = findViewById(R.id.gridView);
		mGridView2 = findViewById(R.id.gridView2);
		mTvTime = findViewById(R.id.tvTime);
		mImgPlay = findViewById(R.id.imgPlay);
		mImgLast = findViewById(R.id.imgLast);
		mImgNext = findViewById(R.id.imgNext);
		mTvCurTitle = findViewById(R.id.tvCurTitle);
		mTvTimeStart = findViewById(R.id.tvTimeStart);

		mMainAdapter = new MainAdapter();
		mGridView.setAdapter(mMainAdapter);

		mMainAdapter2 = new MainAdapter();
		mGridView2.setAdapter(mMainAdapter2);

		// The same adapter class serves both grids; this flag picks the title and image arrays and
		// how the check mark is matched.
		mMainAdapter.setSleepOrMusic(true);
		mMainAdapter.notifyDataSetChanged();

		mMainAdapter2.setSleepOrMusic(false);
		mMainAdapter2.notifyDataSetChanged();

		discreteSeekBar1 = findViewById(R.id.discreteSeekBar);
		// Default of 10 means a 10:00 countdown, which formatTurnSecond turns into 600 seconds.
		discreteSeekBar1.setProgress(10);

		discreteSeekBar1.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {

			@Override
			public int transform(int value) {

				// Shows the seek bar value as whole minutes, so both labels read "value:00"
				// whenever the value changes.
				mTvTime.setText(value+":00");
				mTvTimeStart.setText(value+":00");

				return value;
			}
		});



		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				curCheckPosition = position;

				mMainAdapter.notifyDataSetChanged();
				mMainAdapter2.notifyDataSetChanged();

				SPUtils.setMusicNum(SleepActivity2.this,curCheckPosition);

				// Each new selection restarts the countdown from the seek bar, e.g. progress 30
				// gives "30:00" and 1800 seconds.
				mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
				secondsLeft = (int) formatTurnSecond( mTvTime.getText().toString());

				// A broadcast is sent only while playing, so a paused player stays paused when the
				// selection changes.
				if (!isPause) {
					play();
				}

			}
		});


		mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// Music positions 0 to 4 map to indices 6 to 10; any later position opens the file
				// chooser instead of selecting directly.
				if (position < 5) {
					curCheckPosition = position+6;

					mMainAdapter.notifyDataSetChanged();
					mMainAdapter2.notifyDataSetChanged();

					SPUtils.setMusicNum(SleepActivity2.this,curCheckPosition);

					mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
					secondsLeft = (int) formatTurnSecond( mTvTime.getText().toString());

					if (!isPause) {
						play();
					}
				}else {

					showFileChooser(SleepActivity2.this);

				}

			}
		});



		mImgPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Zero means a finished or never-started countdown, so it is reloaded from the
				// seek bar before playing.
				if (secondsLeft == 0) {

					mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
					secondsLeft = (int) formatTurnSecond( mTvTime.getText().toString());

				}

				togglePlay();
			}
		});

		mImgLast.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stops at 0; pressing previous on the first item just restarts the countdown.
				if (curCheckPosition > 0) {
					curCheckPosition--;
				}


				mMainAdapter.notifyDataSetChanged();
				mMainAdapter2.notifyDataSetChanged();

				SPUtils.setMusicNum(SleepActivity2.this,curCheckPosition);

				mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
				secondsLeft = (int) formatTurnSecond( mTvTime.getText().toString());

				if (!isPause) {
					play();
				}
			}
		});

		mImgNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// From 10 the index becomes 11 and the chooser opens; from 12 it is reset to 11,
				// which also opens the chooser without persisting.
				if (curCheckPosition < 12) {
					curCheckPosition++;
				} else {
					curCheckPosition = 11;
				}

				if (curCheckPosition < 11) {

					mMainAdapter.notifyDataSetChanged();
					mMainAdapter2.notifyDataSetChanged();

					SPUtils.setMusicNum(SleepActivity2.this,curCheckPosition);

					mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
					secondsLeft = (int) formatTurnSecond( mTvTime.getText().toString());

					if (!isPause) {
						play();
					}
				}else {

					showFileChooser(SleepActivity2.this);

				}

			}
		});

		findViewById(R.id.tv_header_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		startTimer();

		// A player already playing in the service makes this new screen start in the playing
		// state.
		if(MusicSevice.mPlayer != null && MusicSevice.mPlayer.isPlaying()) {

			isPause = false;

		}

		if (!isPause) {
			Animation animation = AnimationUtils.loadAnimation(SleepActivity2.this, R.anim.img_scale);
			if (animation != null) {
				mImgPlay.startAnimation(animation);
			} else {
				mImgPlay.setAnimation(animation);
				mImgPlay.startAnimation(animation);
			}

			mMultiWaveHeader.start();
			mMultiWaveHeader2.start();
			// Shows the static remaining time carried over from an earlier instance instead of the
			// seek bar default.
			mTvTime.setText( changeToTime(secondsLeft));

		}else {

			mMultiWaveHeader.stop();
			mMultiWaveHeader2.stop();

		}

		// Places a banner into the adView container.
		SevenUtils.showBannerByHome2(SleepActivity2.this,  (ViewGroup) findViewById(R.id.adView));


		// Wave colours, height, angle and speed for the upper and lower wave headers.
		mMultiWaveHeader = findViewById(R.id.waveHeader);
		mMultiWaveHeader.setStartColor(getResources().getColor(R.color.wave_color));
		mMultiWaveHeader.setCloseColor(getResources().getColor(R.color.wave_color2));
		mMultiWaveHeader.setColorAlpha(0.5f);
		mMultiWaveHeader.setWaveHeight(50);
		mMultiWaveHeader.setGradientAngle(360);
		mMultiWaveHeader.setProgress(1);
		mMultiWaveHeader.setVelocity(10);

		mMultiWaveHeader2 = findViewById(R.id.waveHeader2);
		mMultiWaveHeader2.setStartColor(getResources().getColor(R.color.wave_color_down));
		mMultiWaveHeader2.setCloseColor(getResources().getColor(R.color.wave_color_down2));
		mMultiWaveHeader2.setColorAlpha(0.5f);
		mMultiWaveHeader2.setWaveHeight(50);
		mMultiWaveHeader2.setGradientAngle(360);
		mMultiWaveHeader2.setProgress(1);
		mMultiWaveHeader2.setVelocity(10);


	}


	@Override
	public void onBackPressed() {
		// Only when isload returns "2" does back close the screen normally; any other value hands
		// back handling to showMusicBack.
		String str = SevenUtils.isload(SleepActivity2.this);

		if (str.equalsIgnoreCase("2")) {

			super.onBackPressed();

		} else {

			SevenUtils.showMusicBack(SleepActivity2.this);
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the timer loop end, though it keeps ticking while music is still playing.
		isScreenOpen = false;
	}

	/**
	 * Flips between playing and paused, keeping the icon, the persisted on/off flag, the
	 * broadcast, the pulse animation and both waves in step.
	 */
	private void togglePlay() {


		if (isPause) {

			mImgPlay.setImageResource(R.drawable.ic_stop_selector);

			isPause = false;
			SPUtils.setMusicIsOpen(SleepActivity2.this,true);

			play();

			Animation animation = AnimationUtils.loadAnimation(SleepActivity2.this, R.anim.img_scale);
			if (animation != null) {
				mImgPlay.startAnimation(animation);

			} else {
				mImgPlay.setAnimation(animation);
				mImgPlay.startAnimation(animation);
			}
			mMultiWaveHeader.start();
			mMultiWaveHeader2.start();

		} else {
			mImgPlay.setImageResource(R.drawable.ic_play_selector);

			isPause = true;
			SPUtils.setMusicIsOpen(SleepActivity2.this,false);
			stop();

			mImgPlay.clearAnimation();
			mMultiWaveHeader.stop();
			mMultiWaveHeader2.stop();
		}
	}


	/**
	 * Sends the "playOrpause" action with isPlay true; stop sends the same action with false.
	 */
	private void play() {
		Intent intent=new Intent("playOrpause");
		intent.putExtra("isPlay", true);
		sendBroadcast(intent);
	}

	public void changeTitle() {

		// Indices above 5 are music entries: 11 reads musicStrs at index 6, the others get a fixed
		// custom label; 0 to 5 read musicStrs directly.
		if (curCheckPosition > 5) {

			if (curCheckPosition == 11) {
				mTvCurTitle.setText(App.musicStrs[curCheckPosition-5]);
			}else {
				mTvCurTitle.setText("自定义");
			}

		} else {
			mTvCurTitle.setText(App.musicStrs[curCheckPosition]);
		}

	}

	private void stop() {
		Intent intent=new Intent("playOrpause");
		intent.putExtra("isPlay", false);
		sendBroadcast(intent);
	}


	class MainAdapter extends BaseAdapter {

		boolean isSleepOrMusic = true;

		public void setSleepOrMusic(boolean sleepOrMusic) {
			this.isSleepOrMusic = sleepOrMusic;
		}

		@Override
		public int getCount() {

			// The sleep grid is as long as App.titles, the music grid as long as App.musicStrs.
			if (isSleepOrMusic) {
				return App.titles.length;
			} else {
				return App.musicStrs.length;
			}

		}

		@Override
		public Object getItem(int position) {
			// Items are addressed only by position, so no item object or id is provided.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holderView;

			// Rows are inflated once and reused, with their HolderView kept in the view tag to
			// skip repeated lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(SleepActivity2.this).inflate(
						R.layout.item_sleep, null);
				holderView = new HolderView(convertView);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			holderView.setData(position);

			return convertView;
		}

		public class HolderView {
			TextView tv;
			ImageView img;
			ImageView checked;

			public HolderView(View view) {
				img = (ImageView) view.findViewById(R.id.img);
				tv = (TextView) view.findViewById(R.id.tv);
				checked = (ImageView) view.findViewById(R.id.checked);
			}

			public void setData(int position) {
				if (isSleepOrMusic) {
					tv.setText(App.titles[position]);
					img.setImageResource(App.imgs[position]);

					if (curCheckPosition == position) {
						checked.setVisibility(View.VISIBLE);
					} else {
						checked.setVisibility(View.GONE);
					}
				} else {
					tv.setText(App.musicStrs[position]);
					img.setImageResource(App.iconInts[position]);

					// Music rows are offset by 6, so index 11 checks row 5 and sleep indices 0 to
					// 5 check no music row.
					if (curCheckPosition-6 == position) {
						checked.setVisibility(View.VISIBLE);
					} else {
						checked.setVisibility(View.GONE);
					}
				}

			}
		}
	}





	/**
	 * A one-second tick runs while isScreenOpen is true (until onDestroy) or a countdown runs, so a
	 * countdown still stops the music after the screen is gone. The time label is the countdown
	 * state: each tick parses it, subtracts one second and posts the new text back.
	 */
	private void startTimer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (isScreenOpen || !isPause) {
					try {
						Thread.sleep(1 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (!isPause) {
						// Reads the remaining time back from the label, e.g. "1:5" gives 65, then
						// counts down by one.
						secondsLeft = (int) formatTurnSecond(mTvTime.getText().toString());
						secondsLeft--;

						// When the countdown hits 0 the player is stopped, the pause state is set
						// and music is switched off (so MusicSevice does not restart it), but the
						// play icon is left unchanged.
						if (secondsLeft == 0) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									mTvTime.setText( changeToTime(secondsLeft));
									isPause = true;
									SPUtils.setMusicIsOpen(SleepActivity2.this,false);
									stop();

									mImgPlay.clearAnimation();
								}
							});

						} else {
							mHandler.post(new Runnable() {

								@Override
								public void run() {

									// Guards against writing a negative time such as "0:-1" to the
									// label.
									if(secondsLeft>=0) {
										mTvTime.setText( changeToTime(secondsLeft));
									}
								}
							});
						}
					}

				}
			}
		}).start();
	}


	// 将 "分:秒" 格式的时间转换为总秒数
	public long formatTurnSecond(String data) {
		// Expects "minutes:seconds"; text without a colon or with non-numeric parts throws instead
		// of returning.
		String[] times = data.split(":");
		int minutes = Integer.valueOf(times[0]);
		int seconds = Integer.valueOf(times[1]);
		return seconds + minutes * 60;
	}


	public String changeToTime(int time){
		// For example 65 gives "1:5" and 600 gives "10:0"; seconds are not zero-padded, and
		// formatTurnSecond still reads these back.
		int minutes = time/60;
		int seconds = time%60;
		return ""+minutes+":"+(seconds==0?0:seconds);
	}

	/**
	 * Request code sent with the chooser and checked again in onActivityResult.
	 */
	private static final int FILE_SELECT_CODE = 0;
	Uri uri;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {


			if (requestCode == FILE_SELECT_CODE) {

				// Get the Uri of the selected file
				uri = data.getData();
				// Only a successful result from the file chooser changes the selection; cancelled
				// or other requests just reach super.
				Log.i("m", "------->" + uri.getPath());
				// Stores the chosen file's Uri and selects index 11, the custom-file slot.
				SPUtils.setMusicPath(SleepActivity2.this, uri.toString());

				curCheckPosition = 11;

				mMainAdapter.notifyDataSetChanged();
				mMainAdapter2.notifyDataSetChanged();

				SPUtils.setMusicNum(SleepActivity2.this,curCheckPosition);

				// Like a grid pick, choosing a file restarts the countdown and resends play only
				// if already playing.
				mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
				secondsLeft = (int) formatTurnSecond( mTvTime.getText().toString());

				if (!isPause) {
					play();
				}

			}

			super.onActivityResult(requestCode, resultCode, data);

		} else {

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void showFileChooser(Activity mContext) {
		// Asks for any openable content of any MIME type, shown through a system chooser.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			mContext.startActivityForResult(Intent.createChooser(intent, "请选择音乐文件")
					, FILE_SELECT_CODE);
		} catch (ActivityNotFoundException ex) {

			// With no app able to handle the request, a short toast is shown instead of a crash.
			Toast.makeText(mContext, "请安装文件管理器", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
