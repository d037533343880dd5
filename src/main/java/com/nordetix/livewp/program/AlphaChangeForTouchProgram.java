package com.nordetix.livewp.program;

import android.content.Context;

/**
 * The image shown around a touch (program type 101): it fades in to its maximum alpha once, fades
 * out to its minimum and stays there.
 */
public class AlphaChangeForTouchProgram extends AlphaChangeProgram {
    private boolean shown;

    public AlphaChangeForTouchProgram(Context context) {
        super(context);
    }

    @Override
    protected boolean changeAlpha() {
        if (!shown) {
            shown = super.changeAlpha();
        }
        return shown;
    }
}
