package com.nordetix.adnew.listener;

/**
 * Listener of a native ad slot (RcNativeAd1.setNativeLoadListener); the slot calls none of it yet.
 */
public interface NativeListener {
}
