/*
 * An ImageView that rounds its top-left corner. Each draw renders the normal image into an
 * offscreen bitmap, erases a quarter-circle corner from that bitmap with a DST_OUT paint, and then
 * copies the bitmap to the real canvas. The radius comes from an XML attribute or from
 * setRoundValue.
 */
package com.nordetix.adnew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nordetix.adnew.R;

public class RoundImageView extends ImageView {

    private Paint paint;
    /**
     * Held in pixels and starts at 0, so no corner is cut until the XML attribute or setRoundValue
     * sets it.
     */
    private int radius;//圆角半径
    private Paint paint2;

    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext, attrs);
    }

    public RoundImageView(Context mContext, AttributeSet attrs, int defStyle) {
        super(mContext, attrs, defStyle);
        init(mContext, attrs);
    }

    /**
     * Fills the area between the top-left corner and a quarter arc of the radius. The arc starts
     * at (radius,0) and sweeps 90 degrees counter-clockwise to (0,radius).
     */
    private void drawLeftUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, radius);
        path.lineTo(0, 0);
        path.lineTo(radius, 0);
        path.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90);
        path.close();
        canvas.drawPath(path, paint);
    }


    /**
     * Mirror of drawLeftUp for the top-right corner. The arc sweeps clockwise from (width-radius,0)
     * to (width,radius).
     */
    private void drawRightUp(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radius);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radius, 0);
        path.arcTo(new RectF(getWidth() - radius * 2, 0, getWidth(), 0 + radius * 2), -90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }


    private void init(Context mContext, AttributeSet attrs) {
        TypedArray t;
        if (attrs != null) {
            t = mContext.obtainStyledAttributes(attrs, R.styleable.RCSimpleAd_RoundImageView);
            // If the attribute is absent, the current radius of 0 is kept as the default.
            radius = t.getDimensionPixelSize(R.styleable.RCSimpleAd_RoundImageView_RCSimpleAd_corner_radius, radius);
        } else {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Radius is still 0 at this point, so the scaled result is 0; views created in code
            // need setRoundValue.
            radius = (int) (radius*dm.density);
        }

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        // DST_OUT clears the pixels this paint covers instead of painting over them, so only the
        // white colour's full alpha matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint2 = new Paint();
        // With no xfermode, the finished bitmap is drawn with normal source-over blending.
        paint2.setXfermode(null);
    }

    public void setRoundValue(float val){
        // The value is truncated to whole pixels and read on the next draw; this method does not
        // request a redraw.
        radius = (int) val;
    }
    
    @Override
    public void draw(Canvas canvas) {
        // A new transparent bitmap is made on every draw so the erased corner shows through. A
        // width or height of 0 makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tmp = new Canvas(bmp);
        super.draw(tmp);
        // Only the top-left corner is cut; the other three corners stay square.
        drawLeftUp(tmp);
        canvas.drawBitmap(bmp, 0, 0, paint2);
        bmp.recycle();
    }

}
