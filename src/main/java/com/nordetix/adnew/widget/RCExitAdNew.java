/*
 * Wraps a single Facebook NativeAd for the exit dialog. loadAd destroys any previous ad, creates a
 * new one, attaches a listener, starts loading with all media cached, and logs a request event. On
 * success the listener drops callbacks from a replaced ad, rebuilds the AdChoices view, fills the
 * given ad view through inflateAd, logs an impression and notifies the FacebookNativeAdListener.
 * On error it notifies onAdFailedToLoad instead. The callbacks read mListener when they fire, and
 * release destroys the ad and clears the context.
 */
package com.nordetix.adnew.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.nordetix.adnew.R;
import com.nordetix.adnew.listener.FacebookNativeAdListener;
import com.nordetix.adnew.utils.EventUtil;

/**
 * 广告控制类
 */
public class RCExitAdNew {
    private Context mContext;
    private static String TAG="Ad_native";

    /**
     * At most one ad is live at a time: each load destroys and replaces it, and release nulls it.
     */
    private NativeAd mFacebookNativeAd;
    /**
     * Kept across loads so a later success can detach the old AdChoices view before adding a new
     * one.
     */
    private AdChoicesView adChoicesView;

    private FacebookNativeAdListener mListener;
    public RCExitAdNew(Context context) {
        initRCAd(context);
    }

    private void initRCAd(Context context) {
        mContext = context;
    }

    public void setAdStateChangeListener(FacebookNativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd(View view) {
        // 起用FaceBook
            loadFacebookAd("",view);
    }

    /**
     * 请求FaceBook广告
     */
    private void loadFacebookAd(String id, final View adView) {
        // Destroying first stops a repeated loadAd from leaving an older ad alive beside the new
        // one.
        if (mFacebookNativeAd != null) {
            mFacebookNativeAd.destroy();
        }
        mFacebookNativeAd = new NativeAd(mContext, id);
        mFacebookNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                int code = adError.getErrorCode();
                String msg = adError.getErrorMessage();
                if (code == AdError.NO_FILL_ERROR_CODE && msg.contains("new exit No fill. We are not able to serve ads to this person.")){
                    Log.e(TAG,"new exit 没有安装过facebook");
                }

                Log.e(TAG,"000 new exit FaceBookExitNativeAd failed to load: " + msg);
                // Failure events are logged only here; no retry is made.
                if (mListener != null) {
                    mListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG,"999 new exit Quit FaceBookNativeAd onAdLoaded");
                // Drops late callbacks. For example, if loadAd runs twice quickly, the first ad's
                // onAdLoaded no longer equals mFacebookNativeAd and returns; after release the
                // field is null and also returns.
                if (mFacebookNativeAd == null || mFacebookNativeAd != ad){
                    return;
                }
                // Clears any earlier view registration before inflateAd registers the ad view
                // again.
                mFacebookNativeAd.unregisterView();
                if (adChoicesView != null && adChoicesView.getParent() != null) {
                    ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                }
                adChoicesView = null;
                // The ad view must contain a FrameLayout with this id; if it is absent, addView
                // throws.
                FrameLayout mAdChoicesContainer = (FrameLayout)adView.findViewById(R.id.facebook_native_ad_choices_container);
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(mContext, mFacebookNativeAd, true);
                    mAdChoicesContainer.addView(adChoicesView, 0);
                }
                inflateAd(mFacebookNativeAd,adView,mContext);
                mFacebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                            if (!(view.getId() == R.id.facebook_native_ad_btn || view.getId() == R.id.facebook_native_ad_image
                                    || view.getId() == R.id.facebook_native_ad_icon || view.getId() == R.id.facebook_native_ad_title
                                    || view.getId() == R.id.tv_exit || view.getId() == R.id.tv_cancel)){
                                return false;
                            }
                        }
                        return false;
                    }
                });
                // The impression is logged once the views are filled and before the listener hears
                // of success.
                EventUtil.QuitNative.FB_impression(mContext);
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                EventUtil.QuitNative.FB_click(mContext);
                Log.e(TAG,"new exit FBNative 999 onAdClicked");
            }
        });
        mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        // Logged right after the load starts, so every attempt counts as a request whatever its
        // outcome.
        EventUtil.QuitNative.FB_request(mContext);
        Log.e(TAG,"new exit FBNative 999 request");
    }

    /**
     * Fills the icon, title, media view and call-to-action button found by id inside adView, so
     * each of those ids must be present in the layout.
     */
    public static void inflateAd(NativeAd nativeAd, View adView,Context mContext) {
        ImageView nativeAdIcon;
        TextView nativeAdTitle;

        MediaView nativeAdImage;
        Button mButton;
        nativeAdIcon = adView.findViewById(R.id.facebook_native_ad_icon);
        nativeAdTitle = adView.findViewById(R.id.facebook_native_ad_title);
        // Create native UI using the ad metadata.
        nativeAdImage = adView.findViewById(R.id.facebook_native_ad_image);
        nativeAdImage.setAutoplay(AdSettings.isVideoAutoplay());
        nativeAdImage.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());
        mButton = adView.findViewById(R.id.facebook_native_ad_btn);
        mButton.setText(nativeAd.getAdCallToAction());
        mButton.setVisibility(View.VISIBLE);
        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdTitle());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
        NativeAd.Image adImage = nativeAd.getAdCoverImage();
        final int originWidth = adImage.getWidth();
        final int originHeight = adImage.getHeight();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Before the view has been laid out its width is 0, so the screen width is used instead.
        int targetWidth = adView.getWidth() > 0 ? adView.getWidth() : displayMetrics.widthPixels;
        // Keeps the cover image's aspect ratio. For example, a 1200x628 cover at a target width of
        // 1080 gives 1080/1200*628 = 565.2, which becomes 565.
        int targetHeight = (int) ((double) targetWidth / originWidth * originHeight);
        // The height is capped at a third of the screen. On a 1500-pixel-high screen the cap is
        // 500, so the 565 above shrinks to 500 while the width stays 1080, and the media view no
        // longer keeps the cover's ratio.
        int maxTargetHeight = displayMetrics.heightPixels / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidth, Math.min(targetHeight, maxTargetHeight));
        nativeAdImage.setLayoutParams(params);
        nativeAdImage.setNativeAd(nativeAd);
        // Wire up our view with the native ad; the whole view will be clickable.
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * Nulling the ad also makes any late onAdLoaded return early at the identity check.
     */
    public void release() {
        if (mFacebookNativeAd != null) {
            mFacebookNativeAd.destroy();
            mFacebookNativeAd = null;
        }
        mContext = null;
    }

    public boolean isHasExitAd(){
        return true;
    }


}
