// Stand-in for Tencent GDT's GDTAdSdk (the SDK is not served): init succeeds and does nothing.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
