package com.nordetix.adnew.listener;

/**
 * Listener of a native ad slot (RcNativeAd1.setNatvieLoadListener); the slot calls none of it yet.
 */
public interface NatvieListener {
}
