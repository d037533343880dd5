/*
 * Holds shared game constants: the star balance a player has before any is saved (read by
 * SharedUtil.getStarNum), event name keys, the star cost of each action, and three shop tables.
 */
package com.fenvibex.star.util;

public class DataUtil {

	public static final int First_Star = 20;
	
	public static final String Event_Resume_Game = "Resume_Game";
	
	public static final String Event_Resume_Over_Game = "Resume_Over_Game";
	
	public static final String Event_Do_Rain = "Do_Rain";
	
	public static final String Event_Do_Brush = "Do_Brush";
	
	public static final String Event_Do_Bome = "Do_Bome";
	
	public static final String Event_Do_Reset = "Do_Reset";
	
	public static final String Event_Menu_Shop = "Menu_Shop";
	
	public static final String Event_Menu_Libao = "Menu_Libao";
	
	public static final int Use_Resume_Game_Star = 20;
	
	public static final int Use_Rain = 10;
	
	public static final int Use_Brush = 5;
	
	public static final int Use_Bome = 10;
	
	public static final int Use_Reset = 10;
	
	/**
	 * BUY_NUM, SEND_NUM and PRICE each hold four entries in matching order, so an index valid for
	 * one is valid for all three.
	 */
	public static final int[] BUY_NUM = new int[]{20,40, 60 , 80};
	
	public static final int[] SEND_NUM = new int[]{10,25, 50 , 80};
	
	public static final int[] PRICE = new int[]{200,400, 600 , 800};
	
	public static final String Coin_Name = "糖果";
	
	public static final int SHOW_GUANKA_LIBAO_5 = 5;
	
	public static final int SHOW_GUANKA_LIBAO_3 = 3;
}
