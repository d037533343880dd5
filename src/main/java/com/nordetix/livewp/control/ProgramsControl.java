/*
 * Holds touchable programs in add order, draws and rescales them in that order, and routes touches
 * to one selected program. checkTouch must run first for each gesture: it picks the program that
 * reports the hit and sets the flag that getFinalMatrix, getSourceRect and onTouch all check
 * before using that selection.
 */
package com.nordetix.livewp.control;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.nordetix.livewp.program.edit.TouchProgram;

import java.util.ArrayList;

/**
 * 程序控制
 */
public class ProgramsControl {
	
	/**
	 * 触摸管理
	 */
	private ArrayList<TouchProgram> touchProgramList = new ArrayList<TouchProgram>();

	private boolean isTouch = false;

	private TouchProgram currentProgram = null;

	/**
	 * 添加到程序管理program
	 * 
	 * @param program
	 */
	public void addTouchProgram(TouchProgram program) {
		touchProgramList.add(program);
	} 

	public boolean checkTouch(MotionEvent motionEvent) {
		isTouch = false;
		// Scans from the end, so the program drawn last (on top) wins when several report a hit.
		for(int i=touchProgramList.size()-1;i>=0;--i){
			TouchProgram tp = touchProgramList.get(i);
			if (tp.isOnTouch(motionEvent)) {
				isTouch = true;
				// A miss leaves the previous selection in place, but isTouch is false, so the
				// getters and onTouch ignore it.
				currentProgram = tp;
				break;
			}
		}
		return isTouch;
	}

	public void drawFrame() {
		for (int i = 0; i < touchProgramList.size(); i++) {
			touchProgramList.get(i).drawFrame();
		}
	}	
	
	public float[] getFinalMatrix(){
		// With no hit, callers get a fresh 16-element array of zeros, never null.
		float fs[] =new float[16];
		if(isTouch && currentProgram !=null){
			fs =currentProgram.getFinalMatrix();
		}
		return fs;
	}
	
	public RectF getSourceRect(){
		// With no hit, callers get an empty RectF rather than null.
		RectF rectF = new RectF();
		if(isTouch && currentProgram !=null){
			rectF =currentProgram.getSourceRect();
		}
		return rectF;
	}

	public void initMatrix(float r) {
		for (int i = 0; i < touchProgramList.size(); i++) {
			touchProgramList.get(i).initMatrix(r);
		}
	}

	public void onTouch(MotionEvent event) {
		if (isTouch && currentProgram != null) {
			currentProgram.onTouchEvent(event);
		}
	}
}
