package com.nordetix.livewp.wallService;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.nordetix.livewp.GlDraws;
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
@Config(shadows = GlDraws.class)
public class LiveWallServiceTest {

    @Test
    public void engineDrawsTheChosenEffectAndTakesTouches() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SharePrefUtil.setString(context, "whichWp", "LightningWP20160630b");
        SharePrefUtil.setBoolean(context, "is_download", false);
        WallpaperService.Engine engine = Robolectric.setupService(LiveWallService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // what the GL thread does once the wallpaper's surface is there
        LiveWallRenderer renderer = ReflectionHelpers.getField(engine, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        Thread.sleep(100);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0));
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
