/*
 * Supplies list rows for a copied list of AndroidApp entries. Each row shows an icon and a detail
 * image loaded through Universal Image Loader, plus the app name and description. Optional text
 * appearances, a row background and per-position name colors come from the setters. Styles are
 * applied only when a row is first inflated, so setStyles must be called before the list builds
 * its rows. Item ids come from each app's id, not its position.
 */
package com.nordetix.apps.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nordetix.moreapp.util.BoundDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AndroidAppsAdapter extends BaseAdapter {
    private List<AndroidApp> mApps = new ArrayList<AndroidApp>();
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptionsIcon;
    private DisplayImageOptions mOptionsDetail;
    private ImageLoader mImageLoader;
    private int[] mAppNameColors;
    private int mAppNameStyle;
    private int mAppDescStyle;
    private int mItemBg;
    private int mDefaultAppNameColor;
    private Context mContext;

    public AndroidAppsAdapter(Context context, List<AndroidApp> apps) {
        // Icons are decoded as RGB_565 to save memory. A transparent placeholder shows while
        // loading, on failure and for an empty URI, and images are cached on disc.
        mOptionsIcon = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .cacheOnDisc(true).build();

        // Uses the same settings as the icons but draws through BoundDisplayer.
        mOptionsDetail = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .displayer(new BoundDisplayer()).cacheOnDisc(true).build();
        mImageLoader = ImageLoader.getInstance();
        mInflater = LayoutInflater.from(context);
        // Copies the element references, so later changes to the caller's list do not show here
        // unless a new adapter is built.
        mApps.addAll(apps);
        mContext = context;
        mDefaultAppNameColor = mContext.getResources().getColor(
                R.color.com_nordetix_sdk_app_name_default);
    }

    /**
     * A value of 0 means unset and leaves the layout's own appearance or background in place.
     */
    private void applyStyles(TextView tvAppName, TextView tvAppDesc, View root) {
        if (mAppNameStyle != 0) {
            tvAppName.setTextAppearance(mContext, mAppNameStyle);
        }
        if (mAppDescStyle != 0) {
            tvAppDesc.setTextAppearance(mContext, mAppDescStyle);
        }
        if (mItemBg != 0) {
            root.setBackgroundResource(mItemBg);
        }
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public AndroidApp getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getAppId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root;
        // Only a freshly inflated row needs styling; a recycled convertView already has the styles
        // from when it was inflated.
        boolean modStyle = false;
        if (convertView == null) {
            modStyle = true;
            root = mInflater.inflate(
                    R.layout.com_nordetix_sdk_listitem_android_app, parent,
                    false);
        } else {
            root = convertView;
        }
        AndroidApp app = getItem(position);
        ImageView ivIcon = (ImageView) root.findViewById(R.id.iv_icon);
        ImageView ivDetail = (ImageView) root.findViewById(R.id.iv_detail);
        TextView tvAppName = (TextView) root.findViewById(R.id.tv_app_name);
        TextView tvAppDesc = (TextView) root.findViewById(R.id.tv_app_desc);

        if (modStyle) {
            applyStyles(tvAppName, tvAppDesc, root);
        }

        mImageLoader.displayImage(app.getIconUrl(), ivIcon, mOptionsIcon);
        mImageLoader.displayImage(app.getDetailUrl(), ivDetail, mOptionsDetail);
        tvAppName.setText(app.getAppName());
        // The color is set on every bind, because a recycled row would otherwise keep the previous
        // row's color. With a 3-entry array, positions 0 to 2 use it and position 3 falls back to
        // the default color.
        tvAppName.setTextColor((mAppNameColors != null && mAppNameColors.length > position) ? mAppNameColors[position] : mDefaultAppNameColor);
        tvAppDesc.setText(app.getDesc());
        return root;
    }

    public void setAppNameColors(int[] colors) {
        mAppNameColors = colors;
    }

    /**
     * Takes effect only for rows inflated after this call.
     */
    public void setStyles(int appNameStyle, int appDescStyle, int itemBg) {
        mAppDescStyle = appDescStyle;
        mAppNameStyle = appNameStyle;
        mItemBg = itemBg;
    }

}
