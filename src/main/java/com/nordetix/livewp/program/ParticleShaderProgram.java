package com.nordetix.livewp.program;

import android.content.Context;

import com.nordetix.livewp.program.edit.AllScreenParticleProgram;

/**
 * Program type 3: particles spread over the whole screen, as the full-screen particle program
 * draws them.
 */
public class ParticleShaderProgram extends AllScreenParticleProgram {

    public ParticleShaderProgram(Context context) {
        super(context);
    }
}
