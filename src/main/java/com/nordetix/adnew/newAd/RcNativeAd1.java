/*
 * Loads a native ad into containers the caller supplies. A constructor stores the Activity, the
 * Facebook placement id, the AdMob unit id and the containers. loadNativeExpressAd then runs the
 * AdMob step, followed by the Facebook step. That step inflates a layout into the Facebook
 * container, hides it, and counts a request event when the placement id matches a home or share
 * key from Constant.
 */
package com.nordetix.adnew.newAd;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.R;
import com.nordetix.adnew.listener.NativeListener;
import com.nordetix.adnew.utils.EventUtil;

public class RcNativeAd1 {
    private static String tag = "Ad_native";
    private Activity mActivity = null;
    private NativeListener mListener = null;
    private FrameLayout admobNativeAdContainer;
    private LinearLayout facebookNativeAdContainer;
    private boolean facebookNativeShow = false;
    private LinearLayout adView;
    private String facebookPlacementId = "";
    private String admobAdUnitId = "";


    public RcNativeAd1(Activity activity, String facebook, String admob,
                       LinearLayout facebookInnerView, FrameLayout admobInnerView) {
        mActivity = activity;
        facebookPlacementId = facebook;
        admobAdUnitId = admob;
        facebookNativeAdContainer = facebookInnerView;
        admobNativeAdContainer = admobInnerView;
    }

    /**
     * Leaves admobNativeAdContainer null and does not keep adGroup, so this form sets only the
     * Facebook container.
     */
    public RcNativeAd1(
            Activity activity, String facebook, String admob,
            LinearLayout facebookNativeAdContainer,
            Object adGroup) {
        mActivity = activity;
        facebookPlacementId = facebook;
        admobAdUnitId = admob;
        this.facebookNativeAdContainer = facebookNativeAdContainer;
    }

    @Deprecated
    public void loadNativeAd() {

    }

    /**
     * Replaces any listener set before; passing null clears it.
     */
    public void setNativeLoadListener(NativeListener listener) {
        this.mListener = listener;
    }

    @Deprecated
    private void loadAdmobNative(final FrameLayout frameLayout, Object adGroup) {
        frameLayout.setVisibility(View.GONE);
    }

    @Deprecated
    private void populateContentAdView(Object obj, Object adView) {
    }

    /**
     * The Facebook container must be non-null, since it is hidden and cleared at once. It is
     * emptied before the new view is added, so repeated loads keep a single ad view, and it stays
     * GONE after the load. A placement id matching neither key logs no request.
     */
    private void loadFacebookNativeAd() {
        adView = (
                LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.mk_home_native_ad_new1, null);
        facebookNativeAdContainer.setVisibility(View.GONE);
        facebookNativeAdContainer.removeAllViews();
        facebookNativeAdContainer.addView(adView);
        if (Constant.HOME_FACEBOOK_NATIVEAD_KEY.equals(facebookPlacementId)) {
            EventUtil.HomeNative.FB_request(mActivity);
            Log.e(tag, "Home facebook Native request");
        } else if (Constant.SHARE_FACEBOOK_NATIVEAD_KEY.equals(facebookPlacementId)) {
            EventUtil.ShareNative.FB_request(mActivity);
            Log.e(tag, "Share facebook Native request");
        }
    }

    /**
     * AdMob step first, then Facebook; each call inflates a fresh ad view.
     */
    public void loadNativeExpressAd() {
        loadAdmobExpressNative();
        loadFacebookNativeAd();
    }

    private void loadAdmobExpressNative() {
    }
}
