package com.nordetix.adnew.listener;

/**
 * Told whether a Facebook native ad loaded.
 */
public interface FacebookNativeAdListener {

	void onAdLoaded();

	void onAdFailedToLoad();
}
