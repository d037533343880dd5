/*
 * Abstract base for effect programs whose drawFrame draws nothing by default; each subclass must
 * implement initMatrix.
 */
package com.nordetix.livewp.program;

import android.content.Context;

public abstract class EffectProgram extends BaseProgram {


    public EffectProgram(Context context, int vertexShaderId, int fragmentShaderId) {
        super(context, vertexShaderId, fragmentShaderId);
    }


    @Override
    public void drawFrame() {

    }

    @Override
    public abstract void initMatrix(float ratio);


}
