/*
 * A themed rating prompt with two buttons and five star images. Its texts, colors and button
 * backgrounds are kept in fields until the layout is inflated. Callers set those fields through
 * the setters and then call show. The first show runs onCreate, which inflates the layout and
 * copies each field onto its view in initView. After showing, a posted runnable waits 200 ms and
 * starts a staggered animation on the five stars, while button taps go through onClick to an
 * optional OnRateButtonsClickListener.
 */
package com.nordetix.apps.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.apps.R;

public class RateAttentionDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * Receives taps on the rate button as positive and on the later button as negative.
	 */
	public interface OnRateButtonsClickListener{
		void onPositiveClick();
		void onNegativeClick();
	}
	private OnRateButtonsClickListener mListener;
	/**
	 * Created with the dialog, so the delayed star animation runs on the looper of the thread that
	 * constructed it.
	 */
	private Handler mHandler = new Handler();
	
	private Button mPositiveButton;
	private Button mNegativeButton;
	private ImageView mStarImg1,mStarImg2,mStarImg3,mStarImg4,mStarImg5;
	
	private Drawable positiveBackground;
	private Drawable negativeBackground;
	private int positiveTextColor, negativeTextColor;
	private String positiveText, negativeText;
	private String titleText;
	private int titleTextColor;
	private String descText;
	private int descTextColor;

	public RateAttentionDialog(Context context) {
		super(context, R.style.Theme_Dialog_Custom);
	}
	
	/**
	 * Runs once, from onCreate, and copies the field values at that moment. Setters called after
	 * the first show do not change the views already on screen. A color never set stays 0, which
	 * as an ARGB int is fully transparent.
	 */
	private void initView(){
		mPositiveButton = (Button) findViewById(R.id.btn_comment_rate);
		mNegativeButton = (Button) findViewById(R.id.btn_comment_later);
		
		mStarImg1 = (ImageView) findViewById(R.id.comment_dialog_start1);
		mStarImg2 = (ImageView) findViewById(R.id.comment_dialog_start2);
		mStarImg3 = (ImageView) findViewById(R.id.comment_dialog_start3);
		mStarImg4 = (ImageView) findViewById(R.id.comment_dialog_start4);
		mStarImg5 = (ImageView) findViewById(R.id.comment_dialog_start5);
		
		mPositiveButton.setOnClickListener(this);
		mNegativeButton.setOnClickListener(this);
		
		TextView titleTextView = (TextView) findViewById(R.id.tv_dialog_rate_title);
		titleTextView.setText(titleText);
		titleTextView.setTextColor(titleTextColor);
		
		TextView descTextView = (TextView) findViewById(R.id.tv_dialog_rate_desc);
		descTextView.setText(descText);
		descTextView.setTextColor(descTextColor);
		
		mPositiveButton.setBackgroundDrawable(positiveBackground);
		mPositiveButton.setTextColor(positiveTextColor);
		mPositiveButton.setText(positiveText);
		
		mNegativeButton.setBackgroundDrawable(negativeBackground);
		mNegativeButton.setTextColor(negativeTextColor);
		mNegativeButton.setText(negativeText);
	}
	
	/**
	 * Plays the star animation resource on one image, starting offset ms after this call.
	 * CycleInterpolator(1) runs one full sine cycle over the 800 ms, so the animated property goes
	 * out and comes back to its start value. The drawing cache is off while the animation plays.
	 * onAnimationEnd turns it back on and resets the animation.
	 */
	private void animateStar(final ImageView imgView,int offset){
		imgView.setDrawingCacheEnabled(false);
		final Animation rateStarAnim = AnimationUtils.loadAnimation(
				getContext(), R.anim.com_nordetix_moreapp_sdk_rate_star_anim);
		rateStarAnim.setInterpolator(new CycleInterpolator(1));
		rateStarAnim.setStartOffset(offset);
		rateStarAnim.setDuration(800);
		rateStarAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (animation != null) {
					animation.reset();
				}
				imgView.setDrawingCacheEnabled(true);
			}
		});
		imgView.startAnimation(rateStarAnim);
	}
	
	
	
	/**
	 * Getters return the stored values, which stay null or 0 until the matching setter is called.
	 */
	public String getDescText() {
		return descText;
	}
	public int getDescTextColor() {
		return descTextColor;
	}
	public Drawable getNegativeBackground() {
		return negativeBackground;
	}
	public String getNegativeText() {
		return negativeText;
	}
	public int getNegativeTextColor() {
		return negativeTextColor;
	}
	public Drawable getPositiveBackground() {
		return positiveBackground;
	}
	public String getPositiveText() {
		return positiveText;
	}
	public int getPositiveTextColor() {
		return positiveTextColor;
	}
	public String getTitleText() {
		return titleText;
	}
	public int getTitleTextColor() {
		return titleTextColor;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps do nothing. Neither branch dismisses the dialog, so closing
		// it is left to the listener.
		if(mListener != null){
			int id = v.getId();
			if(id == R.id.btn_comment_rate){
				mListener.onPositiveClick();
			}else if(id == R.id.btn_comment_later){
				mListener.onNegativeClick();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_nordetix_moreapp_sdk_comment_dialog);
		// Must come after setContentView, because initView looks up views in the layout set just
		// before.
		initView();
	}

	/**
	 * Setters only store values. They take effect when initView runs on the first show.
	 */
	public void setDescText(String descText) {
		this.descText = descText;
	}
	public void setDescTextColor(int descTextColor) {
		this.descTextColor = descTextColor;
	}
	public void setNegativeBackground(Drawable negativeBackground) {
		this.negativeBackground = negativeBackground;
	}
	public void setNegativeText(String negativeText) {
		this.negativeText = negativeText;
	}
	public void setNegativeTextColor(int negativeTextColor) {
		this.negativeTextColor = negativeTextColor;
	}
	public void setOnRateButtonsClickListener(OnRateButtonsClickListener listener) {
		mListener = listener;
	}
	public void setPositiveBackground(Drawable positiveBackground) {
		this.positiveBackground = positiveBackground;
	}
	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}
	public void setPositiveTextColor(int positiveTextColor) {
		this.positiveTextColor = positiveTextColor;
	}
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	public void setTitleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
	}

	@Override
	public void show() {
		// super.show comes first because the first show runs onCreate, which fills in the star
		// fields that startAnim needs.
		super.show();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAnim();
			}
		}, 200);
	}

	/**
	 * Offsets count from this call: the stars start at 100, 275, 375, 475 and 575 ms. With the 200
	 * ms delay in show, the first star moves 300 ms after show and the last ends at 200 + 575 +
	 * 800 = 1575 ms. The star fields are set only by onCreate, so the dialog must already have
	 * been shown.
	 */
	public void startAnim() {
		animateStar(mStarImg1, 100);
		animateStar(mStarImg2, 275);
		animateStar(mStarImg3, 375);
		animateStar(mStarImg4, 475);
		animateStar(mStarImg5, 575);
	}
	
}
