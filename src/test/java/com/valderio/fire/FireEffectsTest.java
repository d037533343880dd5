/*
 * Drives each of the four effect screens end to end under Robolectric. A fresh menu starts a
 * screen by grid position, and the game activity is built from that intent. Touches then go into
 * its libgdx view while GpuStandIn's thread runs the listener. The listener's private lists, read
 * by reflection, show what each touch did, and each pass ends with back.
 */
package com.valderio.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valderio.fire.GpuStandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.valderio.fire.activity.FireActivity;
import com.valderio.fire.particle.SpiralPath;
import com.valderio.fire2.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GpuStandIn.Surface.class, GpuStandIn.Graphics.class, GpuStandIn.AssetFd.class})
public class FireEffectsTest {

    /**
     * Each menu cell opens its screen; there a touch and a drag past the touch slop spawn the effect
     * where the finger is (the spiral turns instead), frames run it till it ends and leaves the list,
     * and back returns to the menu.
     */
    @Test
    public void menuOpensEachScreenWhereTouchesSpawnEffects() throws Exception {
        // Order must match the menu's grid: index pos is both the clicked cell and the expected
        // screen.
        Class<?>[] screens = {FireGame.class, SpiralGame.class, BubbleGame.class, ButterflyGame.class};
        for (int pos = 0; pos < screens.length; pos++) {
            FireActivity menu = Robolectric.buildActivity(FireActivity.class).setup().get();
            GridView grid = menu.findViewById(R.id.gridView);
            grid.performItemClick(null, pos, 0);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[pos].getName(), intent.getComponent().getClassName());

            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screens[pos].asSubclass(Activity.class), intent).setup();
            AndroidApplication game = (AndroidApplication) controller.get();
            Object listener = game.getApplicationListener();
            View view = ((AndroidGraphics) game.getGraphics()).getView();
            // Read once after setup and used below to turn the touch's y into the effect's y.
            int height = view.getHeight();
            waitFor(() -> game.getGraphics().getFrameId() > 0);
            // Position 1 is the spiral screen, where a touch moves existing emitters instead of
            // adding an effect.
            if (pos == 1) {
                List<SpiralPath> spirals = ReflectionHelpers.getField(listener, "spirals");
                ParticleEmitter first = spirals.get(0).getEffect().getEmitters().first();
                float x = first.getX();
                touch(view, MotionEvent.ACTION_DOWN, 100, 200);
                waitFor(() -> first.getX() != x);
                waitFor(() -> first.getActiveCount() > 0);
            } else {
                // Touches append here on the render thread and finished effects leave it, so the
                // list is polled, not read once.
                List<ParticleEffect> effects = ReflectionHelpers.getField(listener, "effects");
                touch(view, MotionEvent.ACTION_DOWN, 100, 200);
                waitFor(() -> effects.size() == 1);
                ParticleEmitter spawned = effects.get(0).getEmitters().first();
                // Example: in a view 800 high, a touch at (100, 200) must put the emitter at (100,
                // 600), because y is counted up from the bottom.
                assertEquals(100, spawned.getX(), 0);
                assertEquals(height - 200, spawned.getY(), 0);
                waitFor(() -> spawned.getActiveCount() > 0);
                // A 60-pixel move on each axis is past the touch slop, so a second effect spawns.
                touch(view, MotionEvent.ACTION_MOVE, 160, 260);
                waitFor(() -> effects.size() == 2);
                long frame = game.getGraphics().getFrameId();
                touch(view, MotionEvent.ACTION_MOVE, 161, 261);
                // More than two further frames give the 1-pixel move time to be handled; had it
                // spawned anything, size would be 3.
                waitFor(() -> game.getGraphics().getFrameId() > frame + 2);
                assertEquals("a move under the touch slop spawns nothing", 2, effects.size());
                // waitFor moves the looper's clock and frame time with it, so both effects run out
                // and leave the list.
                waitFor(effects::isEmpty);
            }

            game.onBackPressed();
            Intent back = shadowOf(game).getNextStartedActivity();
            assertEquals(FireActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(back.getBooleanExtra("isShowBar", false));
            assertTrue(game.isFinishing());
            controller.pause().stop().destroy();
        }
    }

    // Builds a single-pointer event with equal down and event times and no meta state, and
    // dispatches it through the view.
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
