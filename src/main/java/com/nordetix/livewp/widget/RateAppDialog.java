/*
 * Builds and shows a five-star rating dialog on each showDialog call, keeping the context, dialog
 * and views in fields that the three click listeners read. Clicking a star lights every star from
 * the first through the clicked one and stores that count in starNum. The rate button does nothing
 * until a star is chosen. It then sends one to three stars to feedback and four or five to the
 * store score action, logs an event for either, and dismisses. "Remind later" only dismisses.
 */
package com.nordetix.livewp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nordetix.livewp.R;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.RateUtils;

public class RateAppDialog {
	private Context context;
	
	private Dialog mDialog;
	
	/**
	 * Zero means no star has been picked; showDialog does not reset it, so a choice carries over
	 * to a later showDialog on the same instance.
	 */
	private int starNum = 0;
	
	View mainView;
	
	private ImageView[] starView = new ImageView[5];
	
	public void showDialog(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
		mainView = inflater.inflate(R.layout.dialog_app_rating, null);
		starView[0] = (ImageView) mainView.findViewById(R.id.iv_star1);
		starView[1] = (ImageView) mainView.findViewById(R.id.iv_star2);
		starView[2] = (ImageView) mainView.findViewById(R.id.iv_star3);
		starView[3] = (ImageView) mainView.findViewById(R.id.iv_star4);
		starView[4] = (ImageView) mainView.findViewById(R.id.iv_star5);

		for (ImageView star : starView) {
			star.setOnClickListener(selecetListener );
		}
		mainView.findViewById(R.id.tv_remind_later).setOnClickListener(remainLaterListener);
		mainView.findViewById(R.id.tv_rate).setOnClickListener(rateListener);
		mDialog = new Dialog(context, R.style.GetCoinsDialog);
		mDialog.show();
		mDialog.setContentView(mainView);
	}
	
	private OnClickListener remainLaterListener  = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mDialog.dismiss();
		}
	};
	
	private OnClickListener rateListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// With four stars this takes the score branch; with three it takes the feedback
			// branch.
			if (starNum != 0) {
				// low ratings go to feedback, high ratings to the store
				if (starNum <= 3) {
					RateUtils.feedback(context);
					EventUtil.RATE.sendEmail(context);
				} else {
					RateUtils.score(context);
					EventUtil.RATE.score(context);
				}
				mDialog.dismiss();
			}
		}
	};
	
	private OnClickListener selecetListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each star click resets the rate button to its normal background.
			mainView.findViewById(R.id.tv_rate).setBackgroundResource(R.drawable.rate_normal);
			for (ImageView star : starView) {
				star.setBackgroundResource(R.drawable.rate_star_normal);
			}
			// light every star up to and including the clicked one
			for (int i = 0; i < starView.length;i++) {
				starView[i].setBackgroundResource(R.drawable.rate_star_press);
				// Stars are matched by view id, so clicking the third star presses indexes 0 to 2
				// and sets starNum to 3.
				if (starView[i].getId() == v.getId()){
					starNum = i + 1;
					break;
				}
			}
		}
	};
}
