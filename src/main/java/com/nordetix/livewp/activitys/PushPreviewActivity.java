/*
 * Shows a full-screen preview of one pushed wallpaper and offers three actions: back closes the
 * screen, share opens the system share chooser, and install logs an analytics event and searches
 * Google Play for the package passed in. init reads the package name, title and position from the
 * launching Intent, places a new PreviewGLSurfaceView into the root layout and loads the score
 * from LockManager, while setListener wires the three views to onClick. The live-wallpaper helpers
 * store the choice under the whichWp preference and open the system wallpaper picker for
 * LiveWallService.
 */
package com.nordetix.livewp.activitys;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.livewp.R;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.wallService.LiveWallService;
import com.nordetix.livewp.zview.PreviewGLSurfaceView;
import com.nordetix.moreapp.util.RCAppUtils;

public class PushPreviewActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton pre_back;
	private ImageButton pre_share;
	private TextView push_install;

	private RelativeLayout surfaceView_root;

	private PreviewGLSurfaceView surfaceView;

	private Context context = this;

	private String mPackageName;

	private int[] nums;
	private int currentPosition;

	private boolean lockState = false;

	private String title;

	private int score = 50;

	private final String POSITIONSAVE = "positionsave";

	/**
	 * Returns true only when a live wallpaper is active and its package name equals the given
	 * string; despite the parameter name the comparison is against the package, so pass
	 * getPackageName() as setLiveWallPaper does. A static wallpaper yields null info and so false.
	 */
	public static boolean isLiveWallpaperRunning(Context pContext, String pClassName) {
		WallpaperManager mWallpaperManager = WallpaperManager.getInstance(pContext);

		WallpaperInfo mWallpaperInfo = mWallpaperManager.getWallpaperInfo();

		if (mWallpaperInfo == null) {
			return false;
		}

		if (mWallpaperInfo.getPackageName().equals(pClassName)) {
			return true;
		}

		return false;
	}

	// easy set livewallpaper
	private void setLiveWallPaper() {
		// Both branches store the same preference; the only difference is whether the user sees a
		// toast or is sent to the system picker.
		if (isLiveWallpaperRunning(context, getPackageName())) {
			SharePrefUtil.setString(context, "whichWp", "renderName");
			Toast.makeText(context, getString(R.string.pre_set_uccess), Toast.LENGTH_SHORT).show();
		} else {
			SharePrefUtil.setString(context, "whichWp", "renderName");
			openLiveWallPaper();

		}
		finish();
	}

	// share my app
	private void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, getTitle()));
	}


	@Override
	protected void findAllView() {
		surfaceView_root = (RelativeLayout) findViewById(R.id.rl_surfaceView_root);
		pre_back = (ImageButton) findViewById(R.id.ib_pre_back);
		pre_share = (ImageButton) findViewById(R.id.ib_pre_share);
		push_install = (TextView) findViewById(R.id.tv_push_install);

	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		// Falls back to 0 when the extra is absent; packageName and title stay null in that case.
		currentPosition = intent.getIntExtra("currentPosition", 0);

		mPackageName = intent.getStringExtra("packageName");

		title = intent.getStringExtra("title");

		surfaceView = new PreviewGLSurfaceView(context);

		surfaceView_root.addView(surfaceView);

		// Overwrites the field default of 50 with the stored value.
		score = LockManager.getScoreValue(context);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_pre_back:
			finish();
			break;

		case R.id.ib_pre_share:
			shareApp();
			break;

		case R.id.tv_push_install:

			// The event is logged before leaving for Google Play and is tagged with the wallpaper
			// title.
			EventUtil.Home.Home_preview_get(context, title);

			RCAppUtils.searchAppInGooglePlay(context, mPackageName);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setParentContentView(R.layout.activity_preview_push);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// open livewallpaper
	public void openLiveWallPaper() {
		Intent intent = new Intent();
		// Above API 15 the picker can be pointed at this app's LiveWallService directly; older
		// systems only get the general chooser, where the user has to find it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), LiveWallService.class.getCanonicalName()));
		} else {
			intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		}
		startActivityForResult(intent, 0);
	}

	@Override
	protected void setListener() {
		pre_back.setOnClickListener(this);
		pre_share.setOnClickListener(this);
		push_install.setOnClickListener(this);
	}

}
