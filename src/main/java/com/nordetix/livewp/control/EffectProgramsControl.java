/*
 * Keeps the effect programs for the wallpaper in one ordered list that is drawn and rescaled as a
 * whole. Some programs are also registered under a tag, so a newer program for the same tag
 * replaces the older one in the list. Touches go only to the program stored under the touch-effect
 * tag, which is found in the map on first use and cached after that.
 */
package com.nordetix.livewp.control;

import android.view.MotionEvent;

import com.nordetix.livewp.program.BaseProgram;
import com.nordetix.livewp.program.edit.TouchProgram;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 特效程序的控制
 */
public class EffectProgramsControl {

    /**
     * Draw and matrix order; a program added under a tag is appended here as well as stored in the
     * map.
     */
    private ArrayList<BaseProgram> baseProgramList = new ArrayList<BaseProgram>();
    //设置为全局唯一属性类型
    private HashMap<String, BaseProgram> aloneProgramMap = new HashMap<String, BaseProgram>();

    /**
     * Cached receiver for touches, filled lazily by onTouch and reset whenever a tagged program is
     * replaced.
     */
    private TouchProgram moveParticleProgram;

    public void addAloneProgram(String tag, BaseProgram program) {
        BaseProgram bs = aloneProgramMap.get(tag);
        // If the tag already held a program, it is taken out of the list and the touch cache is
        // cleared, so the next touch looks the map up again. This happens for any tag, not only
        // the touch-effect one.
        if (bs != null && baseProgramList.contains(bs)) {
            baseProgramList.remove(bs);
            moveParticleProgram = null;
        }
        baseProgramList.add(program);
        aloneProgramMap.put(tag, program);
    }

    public void addProgram(BaseProgram program) {
        baseProgramList.add(program);
    }

    public void drawFrame() {
        for (int i = 0; i < baseProgramList.size(); i++) {
            baseProgramList.get(i).drawFrame();
        }
    }

    public void initMatrix(float r) {
        for (int i = 0; i < baseProgramList.size(); i++) {
            baseProgramList.get(i).initMatrix(r);
        }
    }

    public void onTouch(MotionEvent event) {

        if (moveParticleProgram != null) {
            moveParticleProgram.onTouchEvent(event);
        } else {
            // Only a TouchProgram stored under the touch-effect tag receives touches; when none is
            // registered, the event is dropped.
            BaseProgram bs = aloneProgramMap.get(TouchProgramsControl.ProgramCacheType.TOUCHEFFECTTYPE);
            if (bs != null && bs instanceof TouchProgram) {
                moveParticleProgram = (TouchProgram) bs;
                moveParticleProgram.onTouchEvent(event);
            }
        }
    }
}
