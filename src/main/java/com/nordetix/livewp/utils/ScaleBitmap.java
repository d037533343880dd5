/*
 * Decodes bitmaps with bounded memory. getResourceBitmap first reads only a resource's bounds,
 * picks a power-of-two sample size from them, and then decodes for real. The two path-based
 * methods let RCImageUtils decode a sampled, angle-corrected bitmap and then rescale it so its
 * longer side matches a target length.
 */
package com.nordetix.livewp.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordetix.moreapp.util.RCImageUtils;

/**
 * @Description: 优化Bitmap处理
 */
public class ScaleBitmap {


    public static Bitmap getResourceBitmap(Resources resources, int id, int resolution) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, id, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The sample size doubles while both half-dimensions divided by it stay at or above
        // resolution. For example, a 4000x3000 image with resolution 1000 has halves 2000 and
        // 1500: size 1 passes, size 2 gives 1000 and 750, which fails, so inSampleSize is 2 and
        // the decode is about 2000x1500.
        if (height > resolution || width > resolution) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= resolution
                    && (halfWidth / inSampleSize) >= resolution) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        // This must be reset before the second decode, or it would again return only bounds and a
        // null bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, id, options);
    }

    public static Bitmap getScaleBitmap(String path){
        int angle = RCImageUtils.getImageAngle(path);
        Bitmap bitmap = RCImageUtils.decodeSampledBitmapFromFile(path, 1000, 1000, angle);

        if(bitmap == null)
            return null;

        Bitmap newBitMap = null;
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        int mInSampleSize = 1000;

        // scale takes widthScale when width is at least height and heightScale otherwise, so the
        // longer side becomes 1000. A 2000x1000 decode gives 0.5 and 1000x500, and a smaller
        // 500x250 decode is scaled up by 2.0 to the same size.
        float widthScale = mInSampleSize/(float)mWidth;
        float heightScale = mInSampleSize/(float)mHeight;
        float scale = widthScale;
        if( mWidth < mHeight)
            scale = heightScale;

        // ceil rounds each side up, so neither side ends up below its exact scaled value.
        int outWidth = (int)Math.ceil(mWidth * scale);
        int outHeight = (int)Math.ceil(mHeight * scale);

        newBitMap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);

        return newBitMap;
    }

    public static Bitmap getTargetWidthBitmap(String path, int width){
        int angle = RCImageUtils.getImageAngle(path);
        // width is used as both decode bounds, and the rescale below then fits the longer side to
        // it.
        Bitmap bitmap = RCImageUtils.decodeSampledBitmapFromFile(path, width, width, angle);

        if(bitmap == null)
            return null;

        Bitmap newBitMap = null;
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        int mInSampleSize = width;

        float widthScale = mInSampleSize/(float)mWidth;
        float heightScale = mInSampleSize/(float)mHeight;
        float scale = widthScale;
        // The longer side is the one set to width. For example, width 720 with a 1440x2560 decode
        // gives scale 720/2560 = 0.28125 and an output of 405x720.
        if( mWidth < mHeight)
            scale = heightScale;

        int outWidth = (int)Math.ceil(mWidth * scale);
        int outHeight = (int)Math.ceil(mHeight * scale);

        newBitMap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);

        return newBitMap;
    }
}
