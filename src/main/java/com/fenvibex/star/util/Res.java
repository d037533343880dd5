/*
 * Collects the string keys the game uses to look up its assets: one atlas XML path, names of image
 * regions, sounds and fonts, and a list of every atlas XML file. Apart from one integer count, all
 * values are plain keys with no behaviour, so renaming a value here requires the matching asset
 * name to change too.
 */
package com.fenvibex.star.util;

public class Res {
	/** 游戏大图 */
	public static final String XML_GFX_GAME_01 = "game/game.xml";
	public static final String STAR_POINT_1 ="fireworks1";
	public static final String STAR_POINT_2 ="fireworks2";
	public static final String STAR_POINT_3 ="fireworks3";
	public static final String STAR_POINT_4 ="fireworks4";
	public static final String STAR_POINT_5 ="fireworks5";
	public static final String ICON_VALUE = "icon_value";

	public static final String READY_GO = "readygo";
	public static final String RUSUME_DIALOG_BG="dialog_bg";
	/**连击音效*/
	public static final String COMBO_1 = "combo_1";
	public static final String COMBO_2 = "combo_2";
	public static final String COMBO_3 = "combo_3";

	public static final String BUTTON = "button";
	public static final String NEXT = "go";

	public static final String FIRE1 = "fireworks_01";
	public static final String FIRE2 = "fireworks_02";
	public static final String FIRE3 = "fireworks_03";

	public static final String CLEER1 = "combo_good";
	public static final String CLEER2 = "combo_cool";
	public static final String CLEER3 = "combo_awesome";
	public static final String CLEER4 = "combo_fantastic";
	public static final String OVER_STAR = "over_star";
	/** 总字数 */
	public static final int FONT_STR_LENGHT = 3000;

	public static final String Font_Main = "main_font";
	public static final String Font_Score = "score_font";
	public static final String Font_Level = "font_level";
	public static final String Font_Tip = "font_tip";
	public static final String Font_Score_Move = "score_mover_font";
	public static final String Font_Ok_Btn = "font_ok_btn";
	public static final String FONT_HIGH_SCORE = "font_high_score";
	public static final String STAGE_CLEAR = "stage_clear";
	public static final String APPLAUSE = "applause";
	
	public static final String SOUND_POP = "pop_star";
	public static final String SOUND_GAME_OVER = "game_over";
	public static final String SOUND_BOME = "Props_Bomb";
	
	/**
	 * XML_GFX_GAME_01 is the only entry; any new atlas XML constant must be added here as well to
	 * be part of this list.
	 */
	public static final String[] ALL_XML = {XML_GFX_GAME_01};

}
