package com.valderio.fire;

import android.app.Application;

public class AppApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, before any activity is created, so code that reads FireContext.appContext later
        // does not see null.
        FireContext.appContext = this;
    }
}
