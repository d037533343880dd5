package com.calnevel.texiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.calnevel.texiao.R;
import com.calnevel.texiao.SPUtils;

/**
 * The side menu's settings: one row, the background-music switch. Its box shows the saved on/off
 * setting; a tap sends "music", on which MusicSevice flips the setting and pauses or plays.
 */
public class SettingAdapter extends BaseAdapter {

    private Context mContext;

    public SettingAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_setting, parent, false);
            convertView.findViewById(R.id.checkbox).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.sendBroadcast(new Intent("music"));
                }
            });
        }
        ((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(SPUtils.getMusicIsOpen(mContext));
        return convertView;
    }
}
