/*
 * Renders the live wallpaper with OpenGL ES 2.0 by passing drawing and touches to an
 * EffectProgramsControl. onSurfaceCreated builds that control through setProgram. onSurfaceChanged
 * sets the viewport and an orthographic projection, then passes the aspect ratio on. onDrawFrame
 * clears the screen and draws each frame. The two constructors differ in where the wallpaper name
 * comes from: the preview constructor takes it as arguments, while the other reads it from
 * preferences when the surface is created.
 */
package com.nordetix.livewp.renderer;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.control.ProgramsControl;
import com.nordetix.livewp.manager.ProgramManager;
import com.nordetix.livewp.program.DrawBitmapProgram;
import com.nordetix.livewp.program.DrawRectProgram;
import com.nordetix.livewp.program.ParticleShaderProgram;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.op.Geometry;
import com.nordetix.livewp.utils.op.MatrixState;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LiveWallRenderer implements GLSurfaceView.Renderer {

    private final Context context;
    private final float[] projectionMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private int texture = -1;

    private DrawBitmapProgram drawBitmapProgram;
    private ParticleShaderProgram particleProgram;
    private EffectProgramsControl effectProgramsControl;

    final Geometry.Vector particleDirection = new Geometry.Vector(-0.1f, -0.1f, 0f);
    private long globalStartTime;

    // 噪音方向改变量
    final float angleVarianceInDegrees = 5f;
    // 骚动速度
    final float speedVariance = 1f;

    private DrawRectProgram drawRectProgram;
    boolean isInRect;

    private String whichWp;
    private int texture_source = -1;
    private int texture_flutter = -1;
    private boolean isPreview = true;
    private boolean isDownloadFile;
    private ProgramsControl programsControl;

    public LiveWallRenderer(Context context) {
        super();
        this.context = context;
        this.isPreview = false;
    }

    public LiveWallRenderer(Context context, String whichWp, boolean isDownloadFile) {
        super();
        this.context = context;
        this.isPreview = true;
        this.isDownloadFile = isDownloadFile;
        this.whichWp = whichWp;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Needs setProgram to have run first; GLSurfaceView calls onSurfaceCreated before
     * onSurfaceChanged, which keeps that order.
     */
    public void initMatrix(float ratio) {
        effectProgramsControl.initMatrix(ratio);
    }

    @Override
    public void onDrawFrame(GL10 arg0) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Blending is switched on every frame before the effects draw over the transparent clear
        // color.
        GLES20.glEnable(GLES20.GL_BLEND);
        effectProgramsControl.drawFrame();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Width over height; for example, 1080x1920 gives 0.5625, so the ortho view spans -0.5625
        // to 0.5625 horizontally and -1 to 1 vertically.
        float ratio = (float) width / height;
        MatrixState.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10);
        MatrixState.setCamera(0, 0, 3.0f, 0, 0, 0, 0, 1, 0);
        MatrixState.setInitStack();

        initMatrix(ratio);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eGLConfig) {

        GLES20.glClearColor(0f, 0f, 0f, 0f);// 背景颜色
        setProgram();
    }

    public void onTouchEvent(MotionEvent event) {
        if (effectProgramsControl == null) {
            return;
        }
        int action = event.getAction();
        // Only presses and moves reach the effects; releases and all other actions are dropped.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            effectProgramsControl.onTouch(event);
            break;
        case MotionEvent.ACTION_MOVE:
            effectProgramsControl.onTouch(event);
            break;
        }
    }

    public void setProgram() {
        // Outside preview, the saved name is used with everything from its last slash removed, so
        // "a/b/c" becomes "a/b".
        if (!isPreview) {
            whichWp = SharePrefUtil.getString(context, "whichWp");
            if (whichWp.contains("/")) {
                whichWp = whichWp.substring(0, whichWp.lastIndexOf("/"));
            }
            isDownloadFile = SharePrefUtil.getBoolean(context, "is_download");
        }
        // A new control is built on each surface creation, replacing any earlier one together with
        // its programs.
        effectProgramsControl = new EffectProgramsControl();
        ProgramManager.putProgramData(context, effectProgramsControl, whichWp, isDownloadFile, false);
    }
}
