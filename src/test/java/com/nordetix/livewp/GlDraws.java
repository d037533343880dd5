package com.nordetix.livewp;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * GL as Robolectric runs it (calls do nothing), with each glDrawArrays kept as {mode, count}.
 */
@Implements(GLES20.class)
public class GlDraws extends ShadowGLES20 {
    public static final List<int[]> draws = new ArrayList<>();

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws.add(new int[]{mode, count});
    }
}
