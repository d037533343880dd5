// Stand-in for Umeng's AnalyticsConfig (the analytics SDK is not served): the channel is the
// manifest's UMENG_CHANNEL meta-data, "" when there is none.
package com.umeng.analytics;

import android.content.Context;

import com.yyes.utils.CommonUtils;

public class AnalyticsConfig {
    public static String getChannel(Context context) {
        String channel = CommonUtils.getMetaDataFromAppication(context, "UMENG_CHANNEL");
        return channel == null ? "" : channel;
    }
}
