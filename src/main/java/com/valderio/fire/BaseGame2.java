/*
 * Base libGDX activity that only records the "isShowBar" intent extra, true by default, and leaves
 * window and view setup to each subclass.
 */
package com.valderio.fire;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class BaseGame2 extends AndroidApplication {
    public boolean isShowBar = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowBar = getIntent().getBooleanExtra("isShowBar",true);
    }
}
