/*
 * Checks that ProgramManager.putProgramData turns each wallpaper effect's JSON config into render
 * programs that match the config and draw, and also covers some helpers those programs use. Built
 * records every program handed to it before passing it on, so a test can compare its list with the
 * config entries by index. GlDraws is installed as a Robolectric shadow, and its static draws list
 * holds one int pair per draw call, which the tests compare with a GL mode and a vertex count.
 * clearDraws empties that list before each test, and build always calls putProgramData first and
 * initMatrix(0.5f) second.
 */
package com.nordetix.livewp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.nordetix.livewp.GlDraws;
import com.nordetix.livewp.bean.ParticlesAttr;
import com.nordetix.livewp.bean.ProgramConfig;
import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.control.TouchProgramsControl;
import com.nordetix.livewp.data.MatrixData;
import com.nordetix.livewp.data.PicMoveData;
import com.nordetix.livewp.program.AlphaChangeProgram;
import com.nordetix.livewp.program.BaseProgram;
import com.nordetix.livewp.program.DrawBitmapProgram;
import com.nordetix.livewp.program.DrawRectProgram;
import com.nordetix.livewp.program.MoveBitmapProgram;
import com.nordetix.livewp.program.MoveControlProgram;
import com.nordetix.livewp.program.MoveGifProgram;
import com.nordetix.livewp.program.ParticleRotateProgram;
import com.nordetix.livewp.program.ParticleShaderProgram;
import com.nordetix.livewp.program.edit.AllScreenParticleProgram;
import com.nordetix.livewp.program.edit.MoveParticleProgram;
import com.nordetix.livewp.program.edit.TouchAlphaShowProgram;
import com.nordetix.livewp.utils.GsonUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;
import com.nordetix.livewp.utils.op.CoordinateConvert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlDraws.class)
public class ProgramManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps what putProgramData hands over, in order; touch programs under their tag. */
    static class Built extends EffectProgramsControl {
        /**
         * Holds the programs in the order putProgramData added them, so index i should line up
         * with the i-th entry of the effect's config list.
         */
        final List<BaseProgram> programs = new ArrayList<>();

        @Override
        public void addProgram(BaseProgram program) {
            programs.add(program);
            // Passing the program on keeps the control's own handling, so drawFrame and onTouch on
            // a Built still reach it.
            super.addProgram(program);
        }

        @Override
        public void addAloneProgram(String tag, BaseProgram program) {
            programs.add(program);
            super.addAloneProgram(tag, program);
        }
    }

    @Before
    public void clearDraws() {
        // The list is static and outlives each test; without clearing, size checks and assertDraws
        // would also see earlier tests' draws.
        GlDraws.draws.clear();
    }

    private Built build(String effect) {
        Built built = new Built();
        // The two false flags match those passed to ConfigUtil.getConfig in the first test, so
        // both read the same config.
        ProgramManager.putProgramData(context, built, effect, false, false);
        built.initMatrix(0.5f);
        return built;
    }

    @Test
    public void everyListedEffectBuildsOneProgramOfItsTypePerConfigEntry() throws Exception {
        // Gives the expected program class for each programType value; a type not listed maps to
        // null and fails the class check below.
        Map<Integer, Class<?>> classOfType = new HashMap<>();
        classOfType.put(0, DrawBitmapProgram.class);
        classOfType.put(1, MoveBitmapProgram.class);
        classOfType.put(2, MoveGifProgram.class);
        classOfType.put(3, ParticleShaderProgram.class);
        classOfType.put(6, AllScreenParticleProgram.class);
        classOfType.put(7, AlphaChangeProgram.class);
        classOfType.put(8, MoveControlProgram.class);
        classOfType.put(100, MoveParticleProgram.class);
        classOfType.put(101, TouchAlphaShowProgram.class);
        List<WallpaperInfoManager.WallpaperDetail> effects = WallpaperInfoManager.getInstance().getWpList();
        // The list is expected to hold exactly 51 effects, a number the final draw-count check
        // also uses as its bound.
        assertEquals(51, effects.size());
        for (WallpaperInfoManager.WallpaperDetail effect : effects) {
            ProgramConfig config = GsonUtil.jsonToBean(ConfigUtil.getConfig(context, effect.getWpName(), false, false), ProgramConfig.class);
            Built built = build(effect.getWpName());
            assertEquals(effect.getWpName(), config.getProgramConfigList().size(), built.programs.size());
            for (int i = 0; i < built.programs.size(); i++) {
                // Order matters as well: the i-th built program must be of the class for the i-th
                // config entry's type, and the effect name in the message says which effect
                // failed.
                assertEquals(effect.getWpName(), classOfType.get(config.getProgramConfigList().get(i).getProgramType()),
                        built.programs.get(i).getClass());
            }
            built.drawFrame();
        }
        // More than 51 draws in all means at least 52, which is more than one per listed effect on
        // average.
        assertTrue(GlDraws.draws.size() > 51);
    }

    @Test
    public void builtProgramsDrawTheirJsonDataAndTheTouchProgramTakesTouches() {
        // background, bubbles (first burst of one), one fish, the touch glow (nothing until touched)
        Built seabed = build("SeabedWP20160523a");
        seabed.drawFrame();
        assertDraws(new int[][]{{GLES20.GL_TRIANGLE_STRIP, 4}, {GLES20.GL_POINTS, 1}, {GLES20.GL_TRIANGLE_STRIP, 4}});
        seabed.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        seabed.drawFrame();
        // Seven calls in all: three from the first frame and four from the second, where the glow
        // after the touch adds one, drawn last and checked at index 6.
        assertEquals(4 + 3, GlDraws.draws.size());
        assertEquals(GLES20.GL_TRIANGLE_STRIP, GlDraws.draws.get(6)[0]);
    }

    @Test
    public void touchProgramsTakeASmallerMaximumAndLeaveWhenCleared() throws InterruptedException {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0);
        Built lightning = build("LightningWP20160630b");
        // A second, separate build of the same effect; its sparks program is handed to a fresh
        // TouchProgramsControl further down.
        Built other = build("LightningWP20160630b");
        Thread.sleep(100); // the sparks burst at most every 0.05 s
        // The sparks sit third in this effect's config; the cast fails if that order changes.
        MoveParticleProgram sparks = (MoveParticleProgram) lightning.programs.get(2);
        lightning.onTouch(down);
        // Lowering maxCount to 1 between two touches means the draw that follows must show a
        // single point, the new maximum and not the configured one.
        sparks.initParticlesData(GsonUtil.jsonToBean(
                "{\"maxCount\":1,\"count\":1,\"direction\":[0,0.3,0,0],\"sizeRandon1\":1}", ParticlesAttr.ParticlesDataAttr.class));
        lightning.onTouch(down);
        sparks.drawFrame();
        assertDraws(new int[][]{{GLES20.GL_POINTS, 1}});

        // a cleared control hands touches to the touch program added after it, not the old one
        TouchProgramsControl control = new TouchProgramsControl();
        // sparks is touched through this control and then cleared away, so only the program added
        // after clearProgram should take the next touch.
        control.addAloneProgram(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE, sparks);
        control.onTouch(down);
        control.clearProgram();
        control.addAloneProgram(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE, other.programs.get(2));
        control.onTouch(down);
        control.drawFrame();
        // Four points cannot come from sparks, which is now capped at one, so they come from
        // other's program, which kept the effect's own config.
        assertDraws(new int[][]{{GLES20.GL_POINTS, 4}});

        ParticleRotateProgram rotating = new ParticleRotateProgram(context);
        rotating.setTextureId(7);
        assertEquals(7, rotating.getTextureId());
    }

    @Test
    public void swayAndShakeStayOnTheirSineAfterManySteps() {
        PicMoveData data = new PicMoveData(context, 10, 10, PicMoveData.RectType.CENTER);
        data.initTranslateX(1, 100);
        data.initRotate(1, 0, 1, PicMoveData.Rotatetype.ROTATETYPE_SHAKE);
        for (int step = 0; step < 400; step++) {
            // The step-th read is expected to equal sin(step), so every getter call moves its
            // phase on by one; 400 steps with a 1e-3 tolerance catch drift that builds up over
            // many additions.
            assertEquals(Math.sin(step), data.getTranslateX(), 1e-3);
            assertEquals(Math.sin(step), data.getRotateAngle(PicMoveData.Rotatetype.ROTATETYPE_SHAKE), 1e-3);
        }
    }

    @Test
    public void editedPicturesTurnWithTwoFingersAndTheirBoxTakesTouches() {
        MatrixData matrix = new MatrixData();
        matrix.initRect(new RectF(100, 100, 200, 200));
        // The first finger goes from (200,300) to (300,200) around the second at (200,200): the
        // vector between them turns from (0,100) to (100,0), a quarter turn.
        matrix.rotate(twoFingers(200, 300, 200, 200));
        // Copied so the second rotate cannot change the values being compared, in case getDstPs
        // hands back the same array.
        float[] before = matrix.getDstPs().clone();
        matrix.rotate(twoFingers(300, 200, 200, 200));
        float[] after = matrix.getDstPs();
        // Entries 0–1 and 8–9 are taken as two x,y pairs; the vector between them before and after
        // a quarter turn is perpendicular, so the dot product is zero.
        float dot = (before[0] - before[8]) * (after[0] - after[8]) + (before[1] - before[9]) * (after[1] - after[9]);
        assertEquals("turned a quarter", 0, dot, 1e-4);

        DrawRectProgram box = new DrawRectProgram(context);
        // CoordinateConvert turns x and y of 0 into screen coordinates; that point must be inside
        // the default box and outside once updateVertex gives the box from 0,0 to 10,10.
        MotionEvent centre = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, CoordinateConvert.toScreenX(0), CoordinateConvert.toScreenY(0), 0);
        assertTrue(box.checkRect(centre));
        box.updateVertex(new RectF(0, 0, 10, 10));
        assertFalse(box.checkRect(centre));
    }

    private static MotionEvent twoFingers(float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        // A move event with two pointers, ids 0 and 1, the first at (x0,y0) and the second at
        // (x1,y1); the pointer count of 2 must match both arrays.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void effectWithoutConfigBuildsNothing() {
        // An unknown effect name gives no programs and no exception from build.
        assertEquals(0, build("NoSuchEffect").programs.size());
    }

    private static void assertDraws(int[][] expected) {
        List<int[]> draws = GlDraws.draws;
        // Compares only the last expected.length calls, in order; if fewer calls were recorded,
        // subList throws and the test errors.
        List<int[]> last = draws.subList(draws.size() - expected.length, draws.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("draw " + i + " mode", expected[i][0], last.get(i)[0]);
            assertEquals("draw " + i + " count", expected[i][1], last.get(i)[1]);
        }
    }
}
