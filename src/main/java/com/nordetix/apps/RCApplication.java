/*
 * Stores the Application instance in a static field during onCreate, so the getter can return it
 * to code that has no Context of its own.
 */
package com.nordetix.apps;

import android.app.Application;
import android.content.Context;

public class RCApplication extends Application {

    private static Context mApplication;

    public static final Context getRCApplicationContext() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }

}
