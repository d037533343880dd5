/*
 * Checks the path from the colour picker to a running effect. Saving a colour finishes the picker
 * and starts the menu, and the menu's first cell starts FireGame. Once that game has drawn a
 * frame, its written fire.p and its live emitter are compared against the saved colour.
 */
package com.valderio.fire.activity;

import static com.valderio.fire.GpuStandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.valderio.fire.FireGame;
import com.valderio.fire.GpuStandIn;
import com.valderio.fire.color.ColorFormatter;
import com.valderio.fire2.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GpuStandIn.Surface.class, GpuStandIn.Graphics.class, GpuStandIn.AssetFd.class})
public class ColorPickerActivityTest {

    /** The colour saved in the picker tints the effect opened next: its .p file and its emitter carry it. */
    @Test
    public void savedColourTintsTheNextEffect() throws Exception {
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        ColorPicker wheel = picker.findViewById(R.id.picker);
        wheel.setColor(0xFF3366CC);
        // Read back from the wheel, since the later checks compare against what it holds, not the
        // literal set above.
        int color = wheel.getColor();
        picker.findViewById(R.id.bt_save).performClick();
        assertTrue(picker.isFinishing());

        Intent next = shadowOf(picker).getNextStartedActivity();
        FireActivity menu = Robolectric.buildActivity(FireActivity.class, next).setup().get();
        ((GridView) menu.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(FireGame.class.getName(), game.getComponent().getClassName());
        ActivityController<FireGame> controller = Robolectric.buildActivity(FireGame.class, game).setup();
        AndroidApplication fire = controller.get();
        Object listener = fire.getApplicationListener();
        // By the first frame the listener has been created; fire.p is read only after that.
        waitFor(() -> fire.getGraphics().getFrameId() > 0);

        String written = new String(Files.readAllBytes(new File(fire.getFilesDir(), "fire.p").toPath()), StandardCharsets.UTF_8);
        // The saved colour must sit in the tint block as its three lines, between the count line
        // and the timeline line.
        assertTrue(written.contains("colorsCount: 3\n" + ColorFormatter.describeColor(color) + "timelineCount: 1\n"));
        ParticleEffect effect = ReflectionHelpers.getField(listener, "effect");
        float[] tint = effect.getEmitters().first().getTint().getColors();
        // The expected tint drops alpha and divides each channel by 255. If the wheel kept
        // 0xFF3366CC, red is 0x33/255 = 0.2, green 0x66/255 = 0.4 and blue 0xCC/255 = 0.8.
        assertArrayEquals(new float[] {((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f}, tint, 1e-6f);
        controller.pause().stop().destroy();
    }
}
