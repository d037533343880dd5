/*
 * Turns taps on the boot screen's list into a switch to one of four game activities, and turns the
 * back action into a switch to the main activity. Each path starts the new activity and then
 * finishes the boot activity, so the boot screen does not remain behind the new one.
 */
package com.valderio.fire.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valderio.fire.BubbleGame;
import com.valderio.fire.ButterflyGame;
import com.valderio.fire.FireGame;
import com.valderio.fire.SpiralGame;
import com.valderio.fire.activity.BootActivity;
import com.valderio.fire.activity.MainActivity;

/**
 * Boot 页面列表项点击事件的监听器
 */
public class BootItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Boot activity that serves as the Intent's context and is finished after each launch.
     */
    private BootActivity activity;

    public BootItemClickListener(BootActivity activity) {
        super();
        this.activity = activity;
    }

    public void openMainActivity () {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("showAd", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    /**
     * Back on the boot screen returns to the main screen.
     */
    public void handleBack() {
        openMainActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        Intent intent = null;

        switch (position) {
        case 0:
            intent = new Intent(this.activity, FireGame.class);
            break;
        case 1:
            intent = new Intent(this.activity, SpiralGame.class);
            break;
        case 2:
            intent = new Intent(this.activity, BubbleGame.class);
            break;
        case 3:
            intent = new Intent(this.activity, ButterflyGame.class);
            break;
        // Positions above 3 return here, so startActivity never receives a null intent and the
        // boot screen stays open.
        default:
            return;
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
