package com.valderio.fire.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valderio.fire.listener.MainButtonClickListener;
import com.nordetix.apps.R;

/**
 * Main screen of the fire part: one button opens the boot list, the other the colour picker.
 * MainButtonClickListener tells the two apart by the ids it switches on, so the buttons carry them.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainButtonClickListener listener = new MainButtonClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(button(R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse, R.string.fire_start, listener));
		layout.addView(button(R.style.Base_Widget_AppCompat_Light_ActionBar_TabView, R.string.fire_settings, listener));
		setContentView(layout);
	}

	private Button button(int id, int text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}
}
