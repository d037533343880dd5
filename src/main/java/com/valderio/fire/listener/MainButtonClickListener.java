/*
 * Routes clicks on the main screen's buttons by view id. One id opens the boot screen and finishes
 * the main activity, another opens the color picker on top of it, and any other id is ignored.
 */
package com.valderio.fire.listener;

import android.content.Intent;
import android.view.View;

import com.valderio.fire.activity.BootActivity;
import com.valderio.fire.activity.ColorPickerActivity;
import com.valderio.fire.activity.MainActivity;
import com.nordetix.apps.R;

/**
 * Main 页面按钮点击事件的监听器
 */
public class MainButtonClickListener implements View.OnClickListener {

    private MainActivity activity;

    public MainButtonClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse: {
                Intent intent = new Intent(activity, BootActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            // The main activity is not finished here, so going back from the color picker returns
            // to it.
            case R.style.Base_Widget_AppCompat_Light_ActionBar_TabView: {
                Intent intent = new Intent(activity, ColorPickerActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
