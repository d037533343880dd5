/*
 * A pager page that inflates an image, a name label and an ad container into itself. It then shows
 * either a LibraryObject's drawable or, for null data, a picture ad from
 * SevenUtils.showPic800X1200. setData stores the object so reload can make the same choice later,
 * and recycle clears the image when the pager destroys the page.
 */
package com.calnevel.texiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.texiao.R;
import com.calnevel.texiao.SevenUtils;

public class MainViewPagerItemView extends FrameLayout implements ViewPagerItemView {
    private ImageView mAlbumImageView;
    private TextView mAlbumNameTextView;
    private Bitmap mBitmap;

    /**
     * Receives the picture ad when the item has no LibraryObject.
     */
    private LinearLayout mViewAd;

    private Utils.LibraryObject mObject;
    private Context mContext;

    /**
     * Keeps the context that setData and reload cast to Activity on the ad path, so it must be an
     * Activity whenever data can be null.
     */
    public MainViewPagerItemView(Context context) {
        super(context);
        mContext = context;
        setupViews();
    }

    public MainViewPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        // Inflated with a null parent, then added as this FrameLayout's only child.
        View itemLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.my_viewpager_itemview, null);
        mAlbumImageView = (ImageView) itemLayout.findViewById(R.id.album_imgview);
        mAlbumNameTextView = (TextView) itemLayout.findViewById(R.id.album_name);
        mViewAd = (LinearLayout)itemLayout.findViewById(R.id.viewAd);
        addView(itemLayout);
    }


    public void setData(Utils.LibraryObject data) {
        mObject = data;
        // Null data places the ad in mViewAd and leaves the image view unchanged.
        if (data == null) {
            SevenUtils.showPic800X1200((Activity)mContext,mViewAd);
        } else {
            mAlbumImageView.setImageResource(data.getRes());
        }
    }

    public void recycle() {
        mAlbumImageView.setImageBitmap(null);
        // The isRecycled check keeps a bitmap from being recycled twice, and nulling the field
        // afterwards makes later calls skip this block.
        if(mBitmap!=null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }


    /**
     * Repeats setData's choice from the stored object, so a cached item whose image recycle
     * cleared shows it again when the adapter reuses it.
     */
    public void reload() {
        if(mObject == null){
            SevenUtils.showPic800X1200((Activity)mContext,mViewAd);
        }else {
            mAlbumImageView.setImageResource(mObject.getRes());
        }
    }
}
