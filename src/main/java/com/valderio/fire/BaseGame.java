/*
 * Sets up a full-screen libGDX activity whose GL surface is translucent and drawn above the
 * window, and on Back returns to FireActivity. onCreate calls setupWindow, which requests the
 * window features and fills the shared config field. A subclass then calls setupView from its own
 * onCreate after super.onCreate, so config is already built when initializeForView reads it.
 */
package com.valderio.fire;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.valderio.fire.activity.FireActivity;

public class BaseGame extends AndroidApplication {
    /**
     * Read from the launching intent's "isShowBar" extra in onCreate; true when the extra is
     * absent.
     */
    public boolean isShowBar = true;
    /**
     * Built in setupWindow and read in setupView; null until setupWindow has run.
     */
    protected AndroidApplicationConfiguration config;


    protected void setupWindow(){

        // requestFeature must run before any content view is set, which is why setupWindow has to
        // come before setupView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        config = new AndroidApplicationConfiguration();
        // Eight bits for each of alpha, blue, green and red; the alpha bits let the surface hold
        // transparent pixels.
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        config.useImmersiveMode = false;

    }

   protected void setupView(ApplicationListener application){
       View gameView = initializeForView(application,config);
       setContentView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT));
       AndroidGraphics graphics = (AndroidGraphics)getGraphics();
       // Only a SurfaceView backing gets the translucent format and top z-order; any other view
       // type is left as created.
       if ( graphics.getView() instanceof SurfaceView ) {
           SurfaceView glView = (SurfaceView)graphics.getView();
           glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
           glView.setZOrderOnTop(true);
       }
   }

    @Override
    public void onBackPressed() {
        // Opens FireActivity without forwarding isShowBar, then finishes this activity so it
        // leaves the back stack.
        Intent intent = new Intent(BaseGame.this,FireActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        isShowBar = getIntent().getBooleanExtra("isShowBar",true);
    }
}
