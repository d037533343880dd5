package com.nordetix.livewp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.nordetix.livewp.GlDraws;
import com.nordetix.livewp.bean.ProgramConfig;
import com.nordetix.livewp.control.EffectProgramsControl;
import com.nordetix.livewp.program.AlphaChangeProgram;
import com.nordetix.livewp.program.BaseProgram;
import com.nordetix.livewp.program.DrawBitmapProgram;
import com.nordetix.livewp.program.MoveBitmapProgram;
import com.nordetix.livewp.program.MoveControlProgram;
import com.nordetix.livewp.program.MoveGifProgram;
import com.nordetix.livewp.program.ParticleShaderProgram;
import com.nordetix.livewp.program.edit.AllScreenParticleProgram;
import com.nordetix.livewp.program.edit.MoveParticleProgram;
import com.nordetix.livewp.program.edit.TouchAlphaShowProgram;
import com.nordetix.livewp.utils.GsonUtil;
import com.nordetix.livewp.utils.op.ConfigUtil;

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
        final List<BaseProgram> programs = new ArrayList<>();

        @Override
        public void addProgram(BaseProgram program) {
            programs.add(program);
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
        GlDraws.draws.clear();
    }

    private Built build(String effect) {
        Built built = new Built();
        ProgramManager.putProgramData(context, built, effect, false, false);
        built.initMatrix(0.5f);
        return built;
    }

    @Test
    public void everyListedEffectBuildsOneProgramOfItsTypePerConfigEntry() throws Exception {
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
        assertEquals(51, effects.size());
        for (WallpaperInfoManager.WallpaperDetail effect : effects) {
            ProgramConfig config = GsonUtil.jsonToBean(ConfigUtil.getConfig(context, effect.getWpName(), false, false), ProgramConfig.class);
            Built built = build(effect.getWpName());
            assertEquals(effect.getWpName(), config.getProgramConfigList().size(), built.programs.size());
            for (int i = 0; i < built.programs.size(); i++) {
                assertEquals(effect.getWpName(), classOfType.get(config.getProgramConfigList().get(i).getProgramType()),
                        built.programs.get(i).getClass());
            }
            built.drawFrame();
        }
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
        assertEquals(4 + 3, GlDraws.draws.size());
        assertEquals(GLES20.GL_TRIANGLE_STRIP, GlDraws.draws.get(6)[0]);
    }

    @Test
    public void effectWithoutConfigBuildsNothing() {
        assertEquals(0, build("NoSuchEffect").programs.size());
    }

    private static void assertDraws(int[][] expected) {
        List<int[]> draws = GlDraws.draws;
        List<int[]> last = draws.subList(draws.size() - expected.length, draws.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("draw " + i + " mode", expected[i][0], last.get(i)[0]);
            assertEquals("draw " + i + " count", expected[i][1], last.get(i)[1]);
        }
    }
}
