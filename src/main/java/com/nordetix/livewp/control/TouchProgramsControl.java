/*
 * Manages the programs of an editable scene: one ordered list is drawn and rescaled in order, and
 * touchable entries in it can be hit-tested, moved or deleted. Tagged programs replace earlier
 * ones with the same tag, and the one under the touch-effect tag gets every touch event as well.
 * checkTouch sets the selection that the matrix, rect and point getters and onTouch read. It also
 * makes cache folders and writes objects to disk as JSON.
 */
package com.nordetix.livewp.control;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.program.BaseProgram;
import com.nordetix.livewp.program.edit.TouchProgram;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.GsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 所有程序控制
 */
public class TouchProgramsControl  {
	private boolean isTouch = false;

	private TouchProgram currentProgram = null;

    /**
     * 是否为被占用类型属性
     */
    public static class ProgramCacheType{
        public static String ALLSCREENTYPE = "AllScreen";

        public static String TOUCHEFFECTTYPE = "TouchEffect";

    }

    private final String SAVECONFIGNAME="rc_draw";

	/**
	 * Can hold any BaseProgram; only TouchProgram entries take part in hit-testing.
	 */
	private ArrayList<BaseProgram> touchProgramList = new ArrayList<BaseProgram>();

    //设置为全局唯一属性类型
    private HashMap<String, BaseProgram> aloneProgramMap =new HashMap<String,BaseProgram>();

    private TouchProgram moveParticleProgram;
    public void  addAloneProgram(String tag,BaseProgram program){
        BaseProgram bs =aloneProgramMap.get(tag);
        // Replacing a tag removes the old program from drawing and clears the cached touch-effect
        // program so it is looked up again.
        if(bs!=null && touchProgramList.contains(bs)){
             touchProgramList.remove(bs);
             moveParticleProgram=null;
        }
        touchProgramList.add(program);
        aloneProgramMap.put(tag,program);
    }
	/**
	 * 添加到程序管理program
	 * 
	 * @param baseProgram
	 */
	public void addProgram(BaseProgram baseProgram) {
		touchProgramList.add(baseProgram);
	}

	public boolean checkTouch(MotionEvent event) {
		isTouch = false;

		// Scans newest-first so the topmost drawn TouchProgram wins; non-touch programs are
		// skipped.
		for (int i = touchProgramList.size() - 1; i >= 0; --i) {
			BaseProgram bp = touchProgramList.get(i);
			if (bp instanceof TouchProgram) {
				TouchProgram tp = (TouchProgram)bp;
				if (tp.isOnTouch(event)) {
					isTouch = true;
					currentProgram = tp;
					break;
				}
			}
		}

		return isTouch;
	}

    /**
     * Clears the list, the tag map and the selected and cached touch programs together, so no
     * program that is no longer drawn still gets touches.
     */
    public void clearProgram(){
        touchProgramList.clear();
        aloneProgramMap.clear();
        moveParticleProgram = null;
        currentProgram = null;
    }

	public void drawFrame() {
		for (int i = 0; i < touchProgramList.size(); i++) {
			touchProgramList.get(i).drawFrame();
		}
	}

	public String getDir(String name) {
		// Makes the folder, with any missing parents, under the zip cache directory if needed, and
		// returns its absolute path.
		File file = new File(Constant.ZIP_CACHE_DIR, name);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public float[] getFinalMatrix(){
		float fs[] =new float[16];
		if(isTouch && currentProgram !=null){
			fs =currentProgram.getFinalMatrix();
		}
		return fs;
	}

	public RectF getSourceRect(){
		RectF rectF = new RectF();
		if(isTouch && currentProgram !=null){
			rectF =currentProgram.getSourceRect();
		}
		return rectF;
	}

    public float[] getWinDstDstPs(){

        if(isTouch && currentProgram !=null){
            return currentProgram.getWinDstDstPs();
        }
        return null;
    }
	
	public void initMatrix(float r) {
		for (int i = 0; i < touchProgramList.size(); i++) {
			touchProgramList.get(i).initMatrix(r);
		}
	}

	public void onTouch(MotionEvent event) {
		if (isTouch && currentProgram != null) {
			// The touch point is cut to int pixels before asking which control of the selected
			// program was hit.
			int type = currentProgram.isOnControl((int)event.getX(), (int)event.getY());
			if(type == TouchProgram.CTR_DELETE){
				// A delete hit takes the program out of the draw list and drops the selection, so
				// later moves of this gesture do nothing to it.
				touchProgramList.remove(currentProgram);
				currentProgram = null;
			}else{
				currentProgram.onTouchEvent(event);
			}
		}


        // Runs after the selection handling on every event, so the touch-effect program gets
        // touches whether or not a program was hit.
        if(moveParticleProgram!=null){
            moveParticleProgram.onTouchEvent(event);
        }else{
            BaseProgram bs =aloneProgramMap.get(ProgramCacheType.TOUCHEFFECTTYPE);
            if(bs!=null && bs instanceof TouchProgram){
                 moveParticleProgram =(TouchProgram)bs;
                moveParticleProgram.onTouchEvent(event);
            }

        }
	}

    /**
     * 写入文件
     *
     * @param bgPath
     * @param content
     * @param data
     */

    public void writeJsonString(String bgPath, String content, Object data) {
        // The object becomes JSON and is written to content inside bgPath; a failed write is only
        // printed, so callers never learn of it.
        String json = GsonUtil.objectToJson(data);
        File file = new File(bgPath, content);
        try {
            FileUtil.writeSdcardFile(file.getAbsolutePath(), json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
