/*
 * Runs ButterflyScreen through BaseGame: super.onCreate sets up the window and config, then
 * setupView attaches the screen. Back goes to FireActivity with isShowBar when isMain is true, and
 * otherwise to the "funtexiao" action.
 */
package com.valderio.fire;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewConfiguration;

import com.valderio.fire.activity.FireActivity;
import com.valderio.fire.particle.ButterflyScreen;

public class ButterflyGame extends BaseGame {
    private boolean isMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMain = getIntent().getBooleanExtra("isMain",true);
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        // Must follow super.onCreate, because setupView reads the config that setupWindow builds
        // there.
        setupView(new ButterflyScreen(touchSlop));
    }

    @Override
    public void onBackPressed() {
        if (isMain){
            Intent intent = new Intent(ButterflyGame.this, FireActivity.class);
            intent.putExtra("isShowBar", isShowBar);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent();
            intent.setAction("funtexiao");
            startActivity(intent);
            finish();
        }
    }

}
