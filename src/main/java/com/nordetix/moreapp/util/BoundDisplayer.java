/*
 * Universal Image Loader displayer that sizes the wrapped ImageView to the bitmap's aspect ratio
 * at the view's width, then stretches the image to fill it. When the width is not yet known, it
 * waits for the first layout pass to do the sizing.
 */
package com.nordetix.moreapp.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class BoundDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        final int width = imageAware.getWidth();
        final ImageView iv = (ImageView) imageAware.getWrappedView();
        // Example: a 400x200 bitmap gives a ratio of 2.0, so a view 300 px wide gets a height of
        // 150.
        final float bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        if (width == 0) {
            iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the listener runs only once; setting the layout params
                    // starts another layout pass that would otherwise call it again.
                    iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    final int width = iv.getMeasuredWidth();
                    final int height = (int) ((float) width / bitmapRatio);
                    final ViewGroup.LayoutParams lp = iv.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    iv.setLayoutParams(lp);
                }
            });
        } else {
            iv.getLayoutParams().width = width;
            iv.getLayoutParams().height = (int) (width / bitmapRatio);
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        imageAware.setImageBitmap(bitmap);
    }

}
