/*
 * Shows a non-cancelable exit dialog that starts loading a native ad into its layout as soon as it
 * is constructed. The ad listener sets isAdLoaded on success, and isReadyToShow reads it, so
 * callers should check readiness before calling show. Cancel dismisses the dialog, while Exit only
 * hands the dialog to the registered ExitNewClickListener. After release, later show calls are
 * ignored and the ad is destroyed.
 */
package com.nordetix.adnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.MediaView;
import com.nordetix.adnew.R;
import com.nordetix.adnew.listener.FacebookNativeAdListener;

/**
 * 1.广告加载成功后才可展示  2.提供点击退出监听
 */

public class RCExitAdDialogNew extends Dialog implements View.OnClickListener {

    /**
     * Theme resource ids a caller can pass as the constructor's second argument.
     */
    public static final int STYLE_FULLSCREEN = R.style.com_nordetix_ad_sdk_exit_dialog_fullscreen;
    public static final int STYLE_UNFULLSCREEN = R.style.com_nordetix_ad_sdk_exit_dialog_unfullscreen;
    private ExitNewClickListener mExitClickListener;
    private RCExitAdNew mExitAd;
    private View mLinearAdContainer;
    /**
     * Set by release and checked by show, so once true the dialog can no longer be shown.
     */
    private boolean isReleased;
    protected boolean isAdLoaded;

    private Context mContext;
    private View view;
    private RoundImageView ivIcon;
    private MediaView ivImage;
    private static String TAG="Ad_native";
    public interface ExitNewClickListener {
        void onClick(RCExitAdDialogNew dialog);
    }

    public RCExitAdDialogNew(Context context, int ThemeResId) {
        super(context, ThemeResId);
        mContext = context;
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // initView must run before loadAd, because loadAd passes mLinearAdContainer, which only
        // initView looks up; reversed, the ad would be given null.
        initView();
        loadAd();
    }

    private void initView() {
        // Inflated once with no parent and attached later by onCreate, so the ad can fill these
        // views before the dialog is first shown.
        view = LayoutInflater.from(mContext).inflate(R.layout.exit_ad_new_layout, null);
        mLinearAdContainer = view.findViewById(R.id.linear_ad_container);
        ivIcon = view.findViewById(R.id.facebook_native_ad_icon);
        ivImage = view.findViewById(R.id.facebook_native_ad_image);
        view.findViewById(R.id.tv_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    private void loadAd() {
        try {
            mExitAd = new RCExitAdNew(getContext());
            // onAdFailedToLoad does nothing, so a failed load leaves isAdLoaded false and the
            // dialog not ready.
            mExitAd.setAdStateChangeListener(new FacebookNativeAdListener() {
                @Override
                public void onAdLoaded() {
                   isAdLoaded = true;
                }

                @Override
                public void onAdFailedToLoad() {

                }
            });
            mExitAd.loadAd(mLinearAdContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isReadyToShow() {
        // True only after the success callback has run and the ad object still exists.
        return isAdLoaded && mExitAd!=null && mExitAd.isHasExitAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel){
            Log.e(TAG,"new exit 999cancel click");
            dismiss();
        } else if (v.getId() == R.id.tv_exit){
            if (mExitClickListener != null){
                mExitClickListener.onClick(RCExitAdDialogNew.this);
                Log.e(TAG,"new exit 999tv_exit click");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    public void setExitClickListener(ExitNewClickListener listener){
        mExitClickListener = listener;
    }

    /**
     * Show is blocked after release because the ad behind the layout has been destroyed.
     */
    @Override
    public void show() {
        if (!isReleased){
            super.show();
        }
    }

    /**
     * Does not dismiss the dialog; callers that are still showing it must dismiss it themselves.
     */
    public void release(){
        isReleased = true;
        if (mExitAd != null) {
            mExitAd.release();
        }
    }
}
