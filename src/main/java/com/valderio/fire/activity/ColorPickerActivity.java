/*
 * Lets the user pick a colour on a ring picker linked to saturation/value, opacity and saturation
 * bars, then saves it. The colour saved last is read from PrefsStore under "old-color" and shown
 * as the picker's old centre colour. Saving writes a formatted description under "color-data" and
 * the raw int under "old-color", then opens FireActivity and finishes. The header's title and
 * buttons are wired through setMyTitle, and back navigation from both the key and the header goes
 * through myOnkeydown.
 */
package com.valderio.fire.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.valderio.fire.SevenUtils;
import com.valderio.fire.color.ColorFormatter;
import com.valderio.fire.storage.PrefsStore;
import com.valderio.fire2.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.yyes.Header;

public class ColorPickerActivity extends Activity {

	private boolean isShowBar = true;
	private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// isShowBar defaults to true when the extra is absent; a missing title extra gives null,
		// which is handled when the title is set.
		isShowBar = getIntent().getBooleanExtra("isShowBar", true);
		title = getIntent().getStringExtra("title");
		if (isShowBar) {
			// setStatusBarColor exists only from API level 21, so older devices keep the default
			// status bar.
			if (Build.VERSION.SDK_INT >= 21) {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(getResources().getColor(R.color.main_title));
			}
		}
        initExtra();

        setContentView(R.layout.activity_fire_color_picker);
        // The header is looked up after setContentView; setMyTitle looks it up again if it is
        // still null.
        mHeader = (com.yyes.Header) findViewById(R.id.header);
        final ColorPicker picker = (ColorPicker) findViewById(R.id.picker);
        SVBar svBar = (SVBar) findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
        SaturationBar saturationBar = (SaturationBar) findViewById(R.id.saturationbar);

        // The three bars are attached to the picker so that moving them changes the picker's
        // colour.
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.addSaturationBar(saturationBar);
        // When no colour has been saved yet, the picker's current colour is the default, so the
        // old and new centre halves start out equal.
        int oldColor = PrefsStore.getInt(this, "old-color", Integer.valueOf(picker.getColor()));
        picker.setOldCenterColor(oldColor);
        picker.setShowOldCenterColor(true);
        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color = picker.getColor();
                // Both keys are written before FireActivity starts; "old-color" also seeds the old
                // centre colour on the next visit to this screen.
                PrefsStore.putString(ColorPickerActivity.this, "color-data", ColorFormatter.describeColor(color));
                PrefsStore.putInt(ColorPickerActivity.this, "old-color", Integer.valueOf(color));
                Intent intent = new Intent(ColorPickerActivity.this, FireActivity.class);
                Toast.makeText(ColorPickerActivity.this, "颜色设置成功", Toast.LENGTH_SHORT).show();
                startActivity(intent);
                // finish removes this picker from the back stack, so going back from FireActivity
                // does not return here.
                finish();
            }
        });

		// A null or empty title extra falls back to a fixed default title.
		if (title == null || title.length() == 0) {
			setMyTitle("火焰设置");
		} else {
			setMyTitle(title);
		}
    }

    Button saveButton;



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	Header mHeader;

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * If mHeader is null it is looked up once more, and the method recurses only when the lookup
	 * succeeds, so recursion is at most one level deep. setBack and setRight run on every call,
	 * which means they run twice after a successful retry; with no header they do nothing.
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
			// The right button is made visible only when SevenUtils.isload matches
			// SevenUtils.showAd, ignoring case; otherwise it keeps the visibility set in the
			// layout.
			if (SevenUtils.isload(this).equalsIgnoreCase(SevenUtils.showAd)) {
				mHeader.mBtnRight.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the framework's default finish does not run and
		// myOnkeydown decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myOnkeydown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * When isload matches showAd, the activity does not finish at once: finish is attached to the
	 * mTvOK view of whatever SevenUtils.showBack returns, so closing waits for that tap. Otherwise
	 * it finishes immediately.
	 */
	public void myOnkeydown() {
		if (SevenUtils.isload(this).equalsIgnoreCase(SevenUtils.showAd)) {
			SevenUtils.showBack(this).mTvOK
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							finish();
						}
					});
		} else {
			finish();
		}
	}

	private void initExtra() {
	}
}
