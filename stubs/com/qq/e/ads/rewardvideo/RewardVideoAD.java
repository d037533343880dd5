// Stand-in for Tencent GDT's RewardVideoAD (the SDK is not served): no video is ever filled;
// each load tells the listener onError (no ad) on the main thread, and showAD shows nothing.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new AdError());
                }
            }
        });
    }

    public void showAD() {
    }
}
