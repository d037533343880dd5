/*
 * Binds a list of AndroidApp entries to ListView rows, each showing an icon, a name and a status
 * label. getView reuses recycled rows through a ViewHolder stored as the view's tag, so
 * findViewById runs only when a row is first inflated. The label shows the open text when the
 * package is installed on the device and the free text otherwise. Icons load asynchronously
 * through the supplied ImageLoader using the caller's display options.
 */
package com.nordetix.apps.applist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.apps.R;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.moreapp.util.RCAppUtils;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private List<AndroidApp> list;

    public AppListAdapter(ImageLoader imageLoader, List<AndroidApp> list, Context context, DisplayImageOptions options) {
        super();
        this.imageLoader = imageLoader;
        this.list = list;
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception, but getItem and getView still
        // assume the list is non-null.
        return list != null ? list.size() : 0;
    }

    @Override
    public AndroidApp getItem(int gridPosition) {
        // No bounds check; the ListView only asks for positions from 0 to getCount() - 1.
        return list.get(gridPosition);
    }

    @Override
    public long getItemId(int gridPosition) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return gridPosition;
    }

    @Override
    public View getView(int gridPosition, View convertview, ViewGroup parent) {
        ViewHolder holder;

        if (convertview == null) {
            holder = new ViewHolder();
            // With a null parent, the layout params declared on the row's XML root are not applied
            // against the ListView.
            convertview = LayoutInflater.from(context).inflate(R.layout.com_nordetix_sdk_adapter_applist, null);
            holder.ivIcon = (ImageView) convertview.findViewById(R.id.adapter_iv_icon);
            holder.ivRt = (ImageView) convertview.findViewById(R.id.adapter_rt);
            holder.tvName = (TextView) convertview.findViewById(R.id.adapter_tv_name);
            holder.tvFree = (TextView) convertview.findViewById(R.id.adapter_tv_free);
            // The holder travels with the view, so a recycled convertview reaches the else branch
            // with its child views already looked up.
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        AndroidApp item = getItem(gridPosition);

        // Install state is checked on every bind, so the label reflects installs or uninstalls
        // once the row is redrawn.
        if (RCAppUtils.isApplicationInstalled(context, item.getPackageName())) {
            holder.tvFree.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tvFree.setText(R.string.com_nordetix_moreapp_app_item_open);
        } else {
            holder.tvFree.setTextColor(context.getResources().getColor(R.color.textopen_color));
            if ("0".equals(list.get(gridPosition).getPrice())) {
                holder.tvFree.setText(R.string.com_nordetix_moreapp_app_item_free);
            } else {
                holder.tvFree.setText(R.string.com_nordetix_moreapp_app_item_free);
            }
        }

        // The recycled ImageView itself is handed to the loader, which replaces whatever icon the
        // row showed before.
        imageLoader.displayImage(list.get(gridPosition).getIconUrl(), holder.ivIcon, options);
        holder.tvName.setText(item.getAppName());
        return convertview;
    }

    public class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvFree;
        private ImageView ivRt;

    }

}
