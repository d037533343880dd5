// Stand-in for Tencent GDT's UnifiedInterstitialAD (the SDK is not served): no ad is ever
// filled; each load tells the listener onNoAD on the main thread, and show has nothing to show.
package com.qq.e.ads.interstitial2;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError());
                }
            }
        });
    }

    public void show() {
    }
}
