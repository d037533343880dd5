/*
 * Full-screen activity hosting FireApp on a translucent GL surface placed above the window.
 * onCreate reads "isMain", then setupWindow requests no title and full screen, builds an
 * eight-bit-per-channel config, attaches the view and adjusts the SurfaceView. onBackPressed
 * either returns to FireActivity carrying isShowBar or starts the "funtexiao" action.
 */
package com.valderio.fire;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.valderio.fire.activity.FireActivity;
import com.valderio.fire.particle.FireApp;

public class FireGame extends BaseGame2 {

    private boolean isMain = true;

    protected void setupWindow(){


        // Features must be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        config.useImmersiveMode = false;

        // The scaled touch slop in pixels is passed to FireApp as its drag threshold.
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        View gameView = initializeForView(new FireApp(touchSlop),config);
        setContentView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT));
        AndroidGraphics graphics = (AndroidGraphics)getGraphics();
       // With a translucent format and top z-order, the GL surface sits above the window and its
       // transparent pixels show what lies beneath it.
       if ( graphics.getView() instanceof SurfaceView ) {
           SurfaceView glView = (SurfaceView)graphics.getView();
           glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
           glView.setZOrderOnTop(true);
       }

   }

    @Override
    public void onBackPressed() {
        if (isMain){
            Intent intent = new Intent(FireGame.this,FireActivity.class);
            intent.putExtra("isShowBar",isShowBar);
            startActivity(intent);
            // Finishing after the start removes this activity from the back stack, so Back in
            // FireActivity does not return here.
            finish();
        }else {
            Intent intent = new Intent();
            intent.setAction("funtexiao");
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the launching intent carries no "isMain" extra.
        isMain = getIntent().getBooleanExtra("isMain",true);
        setupWindow();
    }
}
