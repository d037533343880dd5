// Stand-in for another app's launcher Activity that the hub opens (that app is not part of this
// project): it shows its name.
package com.sunglab.tripleafree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setText(getClass().getName());
        setContentView(name);
    }
}
