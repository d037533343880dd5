/*
 * Renders TitledItem rows for a ListView using the view-holder pattern. The layout given to the
 * constructor is inflated only when no recycled row is offered, and its three child views are
 * cached in a ViewHolder stored as the row's tag. Each call then rebinds the icon, title and label
 * from the item at that position.
 */
package com.valderio.fire.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderio.fire.color.TitledItem;
import com.nordetix.apps.R;

import java.util.List;

public class BootAdapter extends ArrayAdapter<TitledItem> {

	private int layoutId;

	public BootAdapter(Context context, int resource, List<TitledItem> list) {
		super(context, resource, list);
		this.layoutId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitledItem item = getItem(position);
		ViewHolder holder;
		// A recycled convertView already carries its ViewHolder as its tag, so the id lookups
		// happen once per inflated row rather than on every bind.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(layoutId, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.style.Base_Widget_AppCompat_Light_PopupMenu);
			holder.title = (TextView) convertView.findViewById(R.style.Base_Widget_AppCompat_Light_PopupMenu_Overflow);
			holder.subtitle = (TextView) convertView.findViewById(R.style.Base_Widget_AppCompat_ListPopupWindow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three views are rebound on every call, because a recycled row still shows the
		// previous item's content.
		holder.icon.setImageResource(item.getIconId());
		holder.title.setText(item.getTitle());
		holder.subtitle.setText(item.getLabel());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView subtitle;
	}

}
