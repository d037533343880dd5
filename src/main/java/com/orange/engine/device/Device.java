/*
 * Keeps one shared set of platform services (graphics calls, file access, sound and music,
 * display, touch, physics helpers, bitmap textures, soft input, font rendering) plus a device
 * name, each with a plain getter and setter. Constructing a Device makes it the instance that the
 * static getDevice returns. Code that needs a service must construct a Device and set that service
 * first; until then the getter gives null.
 */
package com.orange.engine.device;

import com.orange.audio.music.IMusicFactory;
import com.orange.audio.music.MusicManager;
import com.orange.audio.sound.ISoundFactory;
import com.orange.audio.sound.ISoundManager;
import com.orange.freetype.IFreeType;
import com.orange.input.softinput.ISoftInput;
import com.orange.input.touch.controller.ITouchController;
import com.orange.opengl.IGLES20;
import com.orange.opengl.texture.bitmap.IBitmapTextureFactory;
import com.orange.physics.box2d.util.IBox2DUtil;
import com.orange.util.IDisplayUtils;
import com.orange.util.file.IFileManage;

public class Device{

	/**
	 * Null until the first Device is built; each later construction replaces it, so getDevice
	 * always returns the newest instance.
	 */
	static Device mDevice;
	
	/**
	 * Registering here means building a second Device drops the first from getDevice, even though
	 * callers may still hold the old one.
	 */
	public Device() {
		mDevice = this;
	}
	
	/**
	 * Returns null if no Device has been constructed yet.
	 */
	public static Device getDevice() {
		return mDevice;
	}
	
	/**
	 * Every field starts null and the getters add no checks or defaults, so a read before the
	 * matching setter runs yields null.
	 */
	String mDeviceName;
	IGLES20 mGlES20;
	IFileManage mFileManage;
	ISoundFactory mSoundFactory;
	IMusicFactory mMusicFactory;
	MusicManager mMusicManager;
	ISoundManager mSoundManager;
	IDisplayUtils mDisplayUtils;
	ITouchController mTouchController;
	IBox2DUtil mBox2DUtil;
	IBitmapTextureFactory mBitmapTextureFactory;
	ISoftInput mSoftInput;
	IFreeType mFreeType;

	public String getDeviceName() {
		return mDeviceName;
	}
	public void setDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}
	public IGLES20 getGlES20() {
		return mGlES20;
	}
	public void setGlES20(IGLES20 mGlES20) {
		this.mGlES20 = mGlES20;
	}
	public IFileManage getFileManage() {
		return mFileManage;
	}
	public void setFileManage(IFileManage mFileManage) {
		this.mFileManage = mFileManage;
	}
	public ISoundFactory getSoundFactory() {
		return mSoundFactory;
	}
	public void setSoundFactory(ISoundFactory mSoundFactory) {
		this.mSoundFactory = mSoundFactory;
	}
	public IMusicFactory getMusicFactory() {
		return mMusicFactory;
	}
	public void setMusicFactory(IMusicFactory mMusicFactory) {
		this.mMusicFactory = mMusicFactory;
	}
	/**
	 * Unlike the interface-typed services, this one is a concrete class, so only a MusicManager or
	 * a subclass can be set.
	 */
	public MusicManager getMusicManager() {
		return mMusicManager;
	}
	public void setMusicManager(MusicManager mMusicManager) {
		this.mMusicManager = mMusicManager;
	}
	public ISoundManager getSoundManager() {
		return mSoundManager;
	}
	public void setSoundManager(ISoundManager mSoundManager) {
		this.mSoundManager = mSoundManager;
	}
	public IDisplayUtils getDisplayUtils() {
		return mDisplayUtils;
	}
	public void setDisplayUtils(IDisplayUtils mDisplayUtils) {
		this.mDisplayUtils = mDisplayUtils;
	}
	public ITouchController getTouchController() {
		return mTouchController;
	}
	public void setTouchController(ITouchController mTouchController) {
		this.mTouchController = mTouchController;
	}
	public IBox2DUtil getBox2DUtil() {
		return mBox2DUtil;
	}
	public void setBox2DUtil(IBox2DUtil mBox2DUtil) {
		this.mBox2DUtil = mBox2DUtil;
	}
	public IBitmapTextureFactory getBitmapTextureFactory() {
		return mBitmapTextureFactory;
	}
	public void setBitmapTextureFactory(IBitmapTextureFactory mBitmapTextureFactory) {
		this.mBitmapTextureFactory = mBitmapTextureFactory;
	}
	public ISoftInput getSoftInput() {
		return mSoftInput;
	}
	public void setSoftInput(ISoftInput mSoftInput) {
		this.mSoftInput = mSoftInput;
	}
	public IFreeType getFreeType() {
		return mFreeType;
	}
	/**
	 * Setters store the value as given, so passing null clears that service.
	 */
	public void setFreeType(IFreeType mFreeType) {
		this.mFreeType = mFreeType;
	}
	
	
}
