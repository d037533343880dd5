/*
 * Full-screen activity that runs BubbleScreen on a translucent GL surface drawn above the window.
 * onCreate reads the "isMain" extra, then setupWindow builds the config and content view, and
 * onBackPressed uses that flag to choose where Back leads. isShowBar comes from BaseGame2 and is
 * forwarded only on the FireActivity path.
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
import com.valderio.fire.particle.BubbleScreen;

public class BubbleGame extends BaseGame2 {
     /**
      * True unless the launching intent sets "isMain" to false; decides the Back destination.
      */
     private boolean isMain = true;

    protected void setupWindow(){
        // Both window calls come before setContentView below, as window features require.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        config.useImmersiveMode = false;

        // The device's scaled touch slop in pixels is handed to BubbleScreen, so it uses the
        // platform's drag threshold.
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        View gameView = initializeForView(new BubbleScreen(touchSlop),config);
        setContentView(gameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AndroidGraphics graphics = (AndroidGraphics)getGraphics();
        if ( graphics.getView() instanceof SurfaceView ) {
            SurfaceView glView = (SurfaceView)graphics.getView();
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderOnTop(true);
        }

    }

    @Override
    public void onBackPressed() {
        if (isMain) {
            Intent intent = new Intent(BubbleGame.this, FireActivity.class);
            intent.putExtra("isShowBar", isShowBar);
            startActivity(intent);
            finish();
        } else {
            // Implicit intent: whichever activity declares the "funtexiao" action receives it, and
            // startActivity throws ActivityNotFoundException if none does.
            Intent intent = new Intent();
            intent.setAction("funtexiao");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMain = getIntent().getBooleanExtra("isMain", true);
        // Runs after super.onCreate, so isShowBar is already read from the intent.
        setupWindow();
    }
}
