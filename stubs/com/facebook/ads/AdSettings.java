// Stand-in for Facebook Audience Network's AdSettings (the SDK is not served): no video autoplay.
package com.facebook.ads;

public class AdSettings {
    public static boolean isVideoAutoplay() {
        return false;
    }

    public static boolean isVideoAutoplayOnMobile() {
        return false;
    }
}
