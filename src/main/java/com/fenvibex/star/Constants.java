/*
 * Shared constants: fifteen ascending score thresholds and a level count of nine.
 */
package com.fenvibex.star;

public class Constants {

	public static final int[] SCORE = { 1000, 2000, 5000, 8000, 12000, 15000,
			18000, 21000, 30000,65000,76000,86000,97000,108000, 190000 };
	public static final int ALL_LEVEL = 9;

}
