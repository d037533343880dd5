/*
 * Shows the coin dialogs through one shared RcAd instance. getInstance must run first, because the
 * static getCoins and getMoreCoins do nothing while the instance is null. Each dialog call stores
 * the latest listener and activity in the instance. It inflates its layout with an inflater built
 * once from the application context. On tap, the dialog dismisses itself and asks RcAdNew to set
 * up an interstitial with argument 2. The get-coins dialog also shows the stored point total from
 * ShareAndDownLoad, and its tap reports a dialog click and an analytics event.
 */
package com.nordetix.livewp.coins;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.livewp.R;
import com.nordetix.livewp.utils.EventUtil;

import java.lang.ref.WeakReference;

public class RcAd {
	/**
	 * Static, so the constructor's write through this is shared by every caller; only the
	 * two-argument constructor sets it.
	 */
	public static long madSpaceId;
	private static RcAd instance;
	private boolean isNoAd = false;
	private boolean isMyBackAd = false;
	private static String tag = "smaato";
	private boolean isUnlockClick = false;

	private LayoutInflater layoutInflater;

	// Held weakly, so a finished activity is not kept alive by this process-wide field.
	public static WeakReference<Activity> mActivity = null;
	private GetCoinsListener mListener;

	private RcAd(Activity activity, long spaceId) {
		this.madSpaceId = spaceId;
		this.mActivity = new WeakReference<Activity>(activity);
	}

	private RcAd(Activity activity) {
		this.mActivity = new WeakReference<Activity>(activity);
	}



	public static void getCoins(Activity activity, GetCoinsListener listener,
			boolean isInside, int fullscreenId, String pack, String extra) {
		if (instance != null) {
			instance.showGetCoinsDialog(activity, listener, isInside,
					fullscreenId, pack, extra);
		}
	}

	/**
	 * Creates the instance on the first call; later calls only replace the weak activity
	 * reference.
	 */
	public static RcAd getInstance(Activity activity) {
		if (instance == null)
			instance = new RcAd(activity);
		else
			mActivity = new WeakReference<Activity>(activity);
		return instance;
	}

	/**
	 * When an instance already exists, the activity and spaceId passed here are ignored and the
	 * existing instance is returned unchanged.
	 */
	public static RcAd getInstance(Activity activity, long spaceId) {
		if (instance == null)
			instance = new RcAd(activity, spaceId);
		return instance;
	}

	public static void getMoreCoins(Activity activity, GetCoinsListener listener) {
		if (instance != null) {
			instance.showGetMoreDialog(activity, listener);
		}
	}

	public static boolean isInstanceNull() {
		return instance == null;
	}



	private void showGetCoinsDialog(final Activity activity,
			GetCoinsListener listener, final boolean isInside,
			final int fullscreenId, final String pack, final String extra) {
		mListener = listener;
		this.mActivity = new WeakReference<Activity>(activity);
		isUnlockClick = true;
		setBackAd(false);
		final Dialog dialog = new Dialog(activity, R.style.GetCoinsDialog);
		// The inflater is built from the first activity's application context and reused by both
		// dialogs after that.
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater.from(activity
					.getApplicationContext());
		}
		Log.e("break", "showGetCoinsDialog");
		this.setBackAd(false);
		View view = layoutInflater.inflate(R.layout.dialog_fullscreen, null);
		TextView adCredits = (TextView) view.findViewById(R.id.tv_ad_coins);
		adCredits.setText("  +25");
		TextView outAdCredits = (TextView) view
				.findViewById(R.id.tv_dialog_coins);
		// buildInstance re-binds ShareAndDownLoad to this activity and its sharesp preferences
		// before the total is read, so the label shows the stored currentPoints, or 0 if none is
		// stored.
		outAdCredits.setText(ShareAndDownLoad.buildInstance(activity)
				.getCurrentPoints() + "");

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickView) {
				// Calls the listener stored at the start of this method, unless removeListener has
				// cleared it since.
				mListener.onDialogClicked();
				RcAdNew.getInstance(activity).initEditInterstitial(2);
				dialog.dismiss();
				// When isInside is false, the Inside event is logged carrying extra; when it is
				// true, the NEW event is logged carrying fullscreenId.
				if(!isInside){
					EventUtil.Inside.getCoinsByFullscreenAd(activity, extra);
				}
				else
					EventUtil.NEW.getCoinsByFullscreenAd(activity, fullscreenId);
			}
			
		});
		if (view != null) {
			dialog.show();

			dialog.setContentView(view);

		}
	}

	private void showGetMoreDialog(final Activity activity,
			GetCoinsListener listener) {
		this.setBackAd(false);

		mListener = listener;
		mActivity = new WeakReference<Activity>(activity);
		isUnlockClick = false;
		final Dialog dialog = new Dialog(activity, R.style.GetCoinsDialog);
		if (layoutInflater == null) {
			layoutInflater = LayoutInflater.from(activity
					.getApplicationContext());
		}
		View view = layoutInflater.inflate(R.layout.dialog_get_more_coins, null);
		TextView videoGotCount = (TextView) view
				.findViewById(R.id.tv_video_coins);
		videoGotCount.setText("+50");
		TextView adGotCount = (TextView) view.findViewById(R.id.tv_ad_coins);
		adGotCount.setText("  +25");
		View okBtn = view.findViewById(R.id.tv_ok);
		// Only the OK button is clickable here, whereas the whole view is clickable in the
		// get-coins dialog; no listener callback is made from this dialog.
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RcAdNew.getInstance(activity).initEditInterstitial(2);
			}
		});
		dialog.show();
		dialog.setContentView(view);
	}

	/**
	 * Sets the stored listener to null; the next getCoins or getMoreCoins call stores a new one.
	 */
	public void removeListener() {
		mListener=null;
	}

	public void setBackAd(boolean b) {
		isMyBackAd = b;
	}

}
