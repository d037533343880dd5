/*
 * Button that draws a RippleEffect over its normal content. The effect receives every touch event,
 * is sized to the whole view, and is painted after the button itself.
 */
package com.valderio.fire;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class RippleButton extends Button {

    private RippleEffect ripple = new RippleEffect();

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers this view as the drawable's callback so the ripple's invalidation requests
        // reach it; verifyDrawable below must accept the ripple for those requests to cause a
        // redraw.
        ripple.setCallback(this);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the ripple lies over the background and text.
        ripple.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the ripple bounds equal to the view; a 300×120 button gives bounds (0, 0, 300,
        // 120).
        ripple.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ripple.handleTouch(event);
        // The ripple sees the event first; the button's own click handling still runs and decides
        // the return value.
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == ripple || super.verifyDrawable(who);
    }

}
