/*
 * Follows a wallpaper choice from PreviewActivity through to drawn frames. The activity stores the
 * chosen effect and asks the system to switch to LiveWallService; that service's engine, made as
 * the system would make it, then draws the effect and the sparks of a touch. GlDraws and
 * NoLiveWallpaper are installed as shadows, and GlDraws records each draw call as a mode and a
 * count.
 */
package com.nordetix.livewp.wallService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.nordetix.livewp.GlDraws;
import com.nordetix.livewp.NoLiveWallpaper;
import com.nordetix.livewp.R;
import com.nordetix.livewp.activitys.PreviewActivity;
import com.nordetix.livewp.renderer.LiveWallRenderer;
import com.nordetix.livewp.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlDraws.class, NoLiveWallpaper.class})
public class LiveWallServiceTest {

    @Test
    public void setAsWallpaperStoresTheChoiceWhichTheEngineDrawsAndTouches() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The effect to preview is passed under the extra key assertName.
        Intent open = new Intent(context, PreviewActivity.class).putExtra("assertName", "LightningWP20160630b");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
        preview.findViewById(R.id.tv_setting_wallpaper).performClick();
        assertEquals("LightningWP20160630b", SharePrefUtil.getString(context, "whichWp"));
        assertFalse(SharePrefUtil.getBoolean(context, "is_download"));
        // The next activity started must be the system's live-wallpaper picker, pointed at this
        // app's LiveWallService, and the preview must finish itself.
        Intent change = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        assertEquals(new ComponentName(context, LiveWallService.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(preview.isFinishing());

        // the system creates the engine
        WallpaperService.Engine engine = Robolectric.setupService(LiveWallService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
        // The framework's engine sets FLAG_NOT_TOUCHABLE unless touch events are enabled, so a
        // cleared flag shows that the engine asks for touches.
        assertEquals(0, windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // what the GL thread does once the wallpaper's surface is there
        LiveWallRenderer renderer = ReflectionHelpers.getField(engine, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        // Gives the sparks time to become ready to burst before the touch, as in
        // ProgramManagerTest.
        Thread.sleep(100);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
        // Cleared right before the frame so that only this frame's calls are counted.
        GlDraws.draws.clear();
        renderer.onDrawFrame(null);

        // background, flash, and the four sparks of the touch
        assertEquals(3, GlDraws.draws.size());
        assertEquals(GLES20.GL_TRIANGLE_STRIP, GlDraws.draws.get(0)[0]);
        assertEquals(GLES20.GL_TRIANGLE_STRIP, GlDraws.draws.get(1)[0]);
        assertEquals(GLES20.GL_POINTS, GlDraws.draws.get(2)[0]);
        assertEquals(4, GlDraws.draws.get(2)[1]);
    }
}
