// Stand-in for the maker's helper kit com.yyes (not served): holds the remote ad switches. Their
// server can't be had, so nothing arrives from it: the channel switch stays "", and no ad type is
// known.
package com.yyes;

import android.content.Context;

public class ParamManager {
    private static final ParamManager INSTANCE = new ParamManager();

    private String channelIsOpen = "";

    public static ParamManager getInstance() {
        return INSTANCE;
    }

    public String getChannelIsOpen() {
        return channelIsOpen;
    }

    public String getAdType(String key) {
        return "";
    }

    public void getSetAd(Context context, int type) {
    }

    public void init(Context context, String type, String appName, int version) {
    }
}
