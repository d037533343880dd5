/*
 * Static getters and setters over one private SharedPreferences file named "fire", with one int or
 * boolean key per setting. Each call looks the file up again through the given context, and every
 * save uses commit(), which writes synchronously before returning. A get on a key that was never
 * saved returns the default written in that getter.
 */
package com.valderio.fire;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils{

    /**
     * File name shared by every method; renaming it would leave earlier saved values behind in the
     * old file.
     */
    private static final String DB = "fire";
    private static final String IS_SHARE_OPEN ="isShareOpen";
    private static final String IS_BIZHI_SHARE_OPEN ="isbizhiShareOpen";

    private static final String POSITION ="position";
    private static final String TIME ="time";
    private static final String ALPHA ="alpha";
    private static final String MAP ="map";

    private static final String IS_MUSIC_OPEN ="isMusicOpen";

    public static void saveShare(Context context,int isOpen) {
        // MODE_PRIVATE limits the file to this app's user ID.
        SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(IS_SHARE_OPEN, isOpen);
        // commit blocks until the write finishes; its boolean result is not checked here.
        editor.commit();
    }

    public static int getShare(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        // The default for an unsaved value is 3, unlike the other int getters, which default to 0
        // or 255.
        return sp.getInt(IS_SHARE_OPEN,3);
    }

    public static void saveBizhiShare(Context context,int isOpen) {
        SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(IS_BIZHI_SHARE_OPEN, isOpen);
        editor.commit();
    }

    public static int getBizhiShare(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        // Returns 0 until saveBizhiShare has run.
        return sp.getInt(IS_BIZHI_SHARE_OPEN,0);
    }

    public static void saveCurPostion(Context context,int position) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(POSITION,position);
        editor.commit();
    }

    public static int getCurPostion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        // Returns 0 until saveCurPostion has run.
        return sp.getInt(POSITION,0);
    }

    public static void saveTime(Context context,int time) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(TIME,time);
        editor.commit();
    }

    public static int getTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        // Returns 0 until saveTime has run.
        return sp.getInt(TIME,0);
    }

    public static void saveMap(Context context,int map) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(MAP,map);
        editor.commit();
    }

    public static int getAlpha(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        // Returns 255 when no alpha has been saved.
        return sp.getInt(ALPHA,255);
    }

    public static void saveAlpha(Context context,int alpha) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(ALPHA,alpha);
        editor.commit();
    }

    public static int getMap(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        // Returns 0 until saveMap has run.
        return sp.getInt(MAP,0);
    }

    public static boolean getMusicIsOpen(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        // Music counts as on until setMusicIsOpen(false) is saved.
        return sp.getBoolean(IS_MUSIC_OPEN,true);
    }

    public static void setMusicIsOpen(Context context,boolean isOpen) {
        SharedPreferences sp = context.getSharedPreferences(DB,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_MUSIC_OPEN,isOpen);
        editor.commit();
    }

}
