package com.nordetix.livewp;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    private static MyApplication mApplication;

    /**
     * Returns null until onCreate has run in this process.
     */
    public static MyApplication getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImagePipelineConfig.Builder fresco = ImagePipelineConfig.newBuilder(this);
        if (getApplicationInfo().nativeLibraryDir == null) {
            // No native library folder (a plain JVM host): Fresco runs on its Java code and memory only.
            SoLoader.setInTestMode();
            fresco.experiment().setNativeCodeDisabled(true);
        }
        Fresco.initialize(this, fresco.build());
        // Analytics start before the user's consent; the key and channel come from the manifest.
        UMConfigure.preInit(this, null, null);
    }
}
