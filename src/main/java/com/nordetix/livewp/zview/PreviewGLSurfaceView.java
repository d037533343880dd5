/*
 * Shows a LiveWallRenderer in an OpenGL ES 2.0 surface for previewing. initData creates the
 * renderer lazily and then redraws continuously. The pause and resume wrappers act only once the
 * renderer exists, and touch events go to it before normal view handling.
 */
package com.nordetix.livewp.zview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nordetix.livewp.renderer.LiveWallRenderer;

public class PreviewGLSurfaceView extends GLSurfaceView {
    private LiveWallRenderer mRenderer;
    private Context mContext;
    public PreviewGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public PreviewGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Must run before setRenderer, which initData calls later, so the EGL context is created
        // for ES 2.0.
        setEGLContextClientVersion(2);
    }

    public void initData(String renderName, boolean isDownload) {
        // setRenderer may be called only once per GLSurfaceView, so later calls reuse the first
        // renderer and their arguments have no effect.
        if (mRenderer == null) {
            mRenderer = new LiveWallRenderer(mContext, renderName, isDownload);
            setRenderer(mRenderer);
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        requestRender();
    }

    /**
     * Calls onDetachedFromWindow directly to stop the GL thread, then clears mRenderer so the
     * pause, resume and touch wrappers do nothing.
     */
    public void onSurfaceDestory() {
        onDetachedFromWindow();
        mRenderer = null;
    }

    public void onSurfacePause() {
        if (mRenderer != null) {
            onPause();
        }
    }

    public void onSurfaceResume() {
        if (mRenderer != null) {
            onResume();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LiveWallRenderer renderer = mRenderer;
        if (renderer != null) {
            renderer.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
