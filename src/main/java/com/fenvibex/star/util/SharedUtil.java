/*
 * Saves and reads player progress and settings in one private preferences file. Each method opens
 * that file by name, reads or writes a single key, and setters commit right away. Each getter
 * supplies its own default for a key never written, so a fresh install starts at level 1 with a
 * task score of 1000 and DataUtil.First_Star stars. setStar and getStar store a whole board as one
 * integer per cell.
 */
package com.fenvibex.star.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvibex.star.entity.StarSprite;

public class SharedUtil {
	private static final String ACTIVE = "active";
	private static final String BEST_SCORE = "best_score";
	private static final String STAR_NUM = "star_num";
	private static final String GAME_TASK_SCORE = "game_task_score";
	private static final String GAME_LEVEL = "game_level";
	private static final String GAME_PLAY_SCORE = "game_play_score";
	private static final String FIRST_PLAY = "first_play";
	/**
	 * Every method opens this one file in private mode, so all keys, including the per-cell board
	 * keys, share one namespace.
	 */
	private static final String Shared_System = "Data";
	private static final String FIRST_START = "first_start";
	private static final String SOUND_OFF = "sound_off";
	private static final String IS_PAY = "is_pay";
	private static final String SLOT_NUM = "slot_num";
	private static final String IS_TODAY = "is_today";

	public static void setBestScore(Context context, int bestScore) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(BEST_SCORE, bestScore);
		// commit writes synchronously and returns whether it succeeded; this setter and the others
		// discard that result.
		editor.commit();
	}

	public static int getBestScore(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		return share.getInt(BEST_SCORE, 0);
	}
	
	public static void setStarNum(Context context, int starNum) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(STAR_NUM, starNum);
		editor.commit();
	}

	public static int getStarNum(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// With nothing saved, a player starts with DataUtil.First_Star, which is 20.
		return share.getInt(STAR_NUM, DataUtil.First_Star);
	}
	
	public static void setTaskScore(Context context, int taskScore) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(GAME_TASK_SCORE, taskScore);
		editor.commit();
	}

	public static int getTaskScore(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// Defaults to 1000 when no task score has been stored.
		return share.getInt(GAME_TASK_SCORE, 1000);
	}
	
	public static void setGameLevel(Context context, int game_level) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(GAME_LEVEL, game_level);
		editor.commit();
	}

	public static int getGameLevel(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// Levels start at 1 when nothing has been saved.
		return share.getInt(GAME_LEVEL, 1);
	}
	
	public static void setPlayScore(Context context, int playScore) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(GAME_PLAY_SCORE, playScore);
		editor.commit();
	}

	public static int getPlayScore(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		return share.getInt(GAME_PLAY_SCORE, 0);
	}
	
	public static void setFirstPlay(Context context, boolean isFirst) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(FIRST_PLAY, isFirst);
		editor.commit();
	}

	public static boolean getFirstPlay(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// Reads true until setFirstPlay stores false.
		return share.getBoolean(FIRST_PLAY, true);
	}
	
	public static void setFirstStart(Context context, boolean isFirst) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(FIRST_START, isFirst);
		editor.commit();
	}

	public static boolean getFirstStart(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		return share.getBoolean(FIRST_START, true);
	}
	
	/**
	 * Each cell's type goes under the key first index, underscore, second index, e.g. star[2][7]
	 * becomes "2_7". Every cell must be non-null. getStar reads back exactly 10 by 10, so only a
	 * board of that size round-trips.
	 */
	public static void setStar(Context context,StarSprite[][] star) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		for(int i=0;i<star.length;i++){
			for(int j=0;j<star[i].length;j++){
				editor.putInt(i+"_"+j, star[i][j].type);
			}
		}
		// All cell writes go out in one commit, so the board is stored as a whole.
		editor.commit();
	}

	public static Integer[][] getStar(Context context) {
		// Fixed at 10 by 10, the same size as GameRule's board; any cell never saved reads back as
		// 0.
		Integer[][] star = new Integer[10][10];
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		for(int i=0;i<10;i++){
			for(int j=0;j<10;j++){
				star[i][j] = share.getInt(i+"_"+j, 0);
			}
		}
		return star;
	}
	
	public static void setActive(Context context, String isFirst) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(ACTIVE, isFirst);
		editor.commit();
	}

	public static String getActive(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been stored.
		return share.getString(ACTIVE, "");
	}
	
	public static void setToday(Context context, String today) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(IS_TODAY, today);
		editor.commit();
	}

	public static String getToday(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been stored.
		return share.getString(IS_TODAY, "");
	}
	
	
	public static void setPay(Context context, boolean isPay) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean(IS_PAY, isPay);
		editor.commit();
	}

	public static boolean isPay(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// Reads false until setPay stores true.
		return share.getBoolean(IS_PAY, false);
	}

	public static void setSlotNum(Context context, int slotNum) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt(SLOT_NUM, slotNum);
		editor.commit();
	}

	public static int getSlotNum(Context context) {
		SharedPreferences share = context.getSharedPreferences(Shared_System,
				Context.MODE_PRIVATE);
		// Defaults to 2 when no slot count has been stored.
		return share.getInt(SLOT_NUM, 2);
	}
}
