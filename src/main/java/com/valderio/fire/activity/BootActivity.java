/*
 * Shows a list built from parallel arrays of icon resources, titles and subtitles, and hands both
 * item taps and the back key to one BootItemClickListener. onCreate loads the two string arrays
 * from resources, buildItems combines them with the icons array into TitledItem objects, and a
 * BootAdapter renders those in the ListView.
 */
package com.valderio.fire.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.valderio.fire.color.TitledItem;
import com.valderio.fire.listener.BootItemClickListener;
import com.nordetix.apps.R;

import java.util.ArrayList;

public class BootActivity extends Activity {

	private ListView listView;
	private ArrayList<TitledItem> items;
	private BootItemClickListener listener;
	private int[] icons = { R.drawable.com_nordetix_moreapp_sdk_more_bg_item,
			R.drawable.com_nordetix_moreapp_sdk_more_btn_more,
			R.drawable.com_nordetix_moreapp_sdk_more_icon,
			R.drawable.com_nordetix_moreapp_sdk_more_icon_back
	};

	private String[] titles;
	private String[] subtitles;

	private void buildItems() {
		items = new ArrayList<TitledItem>();
		// The loop runs icons.length times (four), so titles and subtitles must each hold at least
		// four entries or indexing throws ArrayIndexOutOfBoundsException; extra entries are
		// ignored. It must run after both arrays are loaded.
		for (int i = 0; i < icons.length; i++) {
			items.add(new TitledItem(icons[i], titles[i], subtitles[i]));
		}
	}

	@Override
	public void onBackPressed() {
		// Default back handling is skipped, so what happens on back is decided entirely by
		// listener.handleBack.
		listener.handleBack();
	}

	private void initExtra() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.valderio.fire2.R.layout.activity_fire_boot);
		listView = (ListView) this.findViewById(com.nordetix.livewp.R.style.Base_Widget_AppCompat_Button);
		// The listener is created here, before any back press can reach onBackPressed, which
		// dereferences it.
		listener = new BootItemClickListener(this);
		titles = getResources().getStringArray(com.calnevel.texiao.R.dimen.abc_action_bar_content_inset_with_nav);
		subtitles = getResources().getStringArray(com.calnevel.texiao.R.dimen.abc_action_bar_default_height_material);
		buildItems();
		listView.setAdapter(new BootAdapter(this, com.calnevel.texiao.R.attr.actionOverflowMenuStyle, items));
		listView.setOnItemClickListener(listener);
		this.initExtra();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
