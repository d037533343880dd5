/*
 * Keeps a 10 by 10 board of tile codes in a static array that every instance shares: positive
 * values are tiles, 0 is empty, and a negative value marks a tile picked for removal. init fills
 * the board at random with 1 to 5. find marks a connected group, after which clean removes it and
 * compacts the board, or returnback restores it. judge reports whether any move is left, and
 * getresidue turns the leftover tiles into a bonus. The static print methods write sprite fields
 * to standard output.
 */
package com.fenvibex.star.util;

import com.fenvibex.star.entity.StarSprite;

import java.util.Random;

public class GameRule  {
	public static final int X = 10;
	public static final int Y = 10;
	static int[][] array = new int[X][Y];

	public static void printBlocks(StarSprite[][] star) {
		for (int i = 0; i < X; i++) {
			String line = "!";
			for (int j = 0; j < Y; j++) {
				System.out.print(star[i][j].type + " ");
				line += star[i][j].type + " ";
			}
		}
	}

	public static void printStep(StarSprite[][] star) {
		System.out.println("   0 1 2 3 4 5 6 7 8 9");
		System.out.println(" S---------------------*");
		for (int i = 0; i < X; i++) {
			String line = "!";
			for (int j = 0; j < Y; j++) {
				System.out.print(star[i][j].moveStep + " ");
				line += star[i][j].moveStep + " ";
			}
		}
	}

	public void init() {
		Random rand = new Random();
		for (int i = 0; i < X; i++)
			for (int j = 0; j < Y; j++)
				array[i][j] = rand.nextInt(5) + 1;
	}

	/** Lets cells fall into empty slots, then closes empty columns. */
	public void drop() {
		int line;
		for (int i = 0; i < X; i++)
			for (int j = 1; j < Y; j++) {
				if (array[i][j] == 0) {
					for (line = j; line > 0; line--)
						array[i][line] = array[i][line - 1];
					array[i][0] = 0;
				}
			}
		turnleft();
	}

	/** Shifts columns left over runs of empty columns. */
	public void turnleft() {
		int j, k, p = 0, flag = 1;
		for (j = 0; j < Y - 1; j++) {
			if (sumline(j) == 0) {
				flag = 1;
				for (p = j + 1; p < Y; p++)
					if (sumline(p) == 0) {
						flag++;
					} else
						break;
				for (k = j; k < Y - flag; k++)
					for (p = 0; p < X; p++)
						array[k][p] = array[k + flag][p];
				for (k = Y - flag; k < Y; k++)
					for (p = 0; p < X; p++)
						array[k][p] = 0;
			}
		}
	}

	public int sumline(int a) {

		int sum = 0;
		int line;
		for (line = 0; line < X; line++)
			sum += array[a][line];
		return sum;

	}

	public int getscore(int grade, int score) {
		int sum = 0;
		for (int i = 0; i < X; i++)
			for (int j = 0; j < Y; j++)
				if (array[i][j] < 0)
					sum++;
		return sum;
	}

	/**
	 * a must be the positive value at (x, y); negating each matched cell is what stops it from
	 * being counted again. Example: 3s at (0,0) and (1,0) return 2.
	 */
	public int find(int a, int x, int y) {
		int sum = 0;
		if (array[x][y] == a) {
			array[x][y] = -array[x][y];
			sum++;
			if (x >= 1)
				sum = sum + find(a, x - 1, y);
			if (x < X - 1)
				sum = sum + find(a, x + 1, y);
			if (y >= 1)
				sum = sum + find(a, x, y - 1);
			if (y < Y - 1)
				sum = sum + find(a, x, y + 1);
		} else
			return 0;
		return sum;
	}

	public boolean judge() {
		for (int i = 0; i < X; i++)
			for (int j = 0; j < Y; j++) {
				if (array[i][j] == 0)
					continue;
				if (i >= 1 && array[i - 1][j] == array[i][j])
					return false;
				if (j >= 1 && array[i][j - 1] == array[i][j])
					return false;
				if (i <= X - 2 && array[i + 1][j] == array[i][j])
					return false;
				if (j <= Y - 2 && array[i][j + 1] == array[i][j])
					return false;
			}
		return true;
	}

	public void clean() {
		for (int i = 0; i < X; i++)
			for (int j = 0; j < Y; j++)
				if (array[i][j] < 0)
					array[i][j] = 0;
		drop();
	}

	public void returnback() {
		for (int i = 0; i < X; i++)
			for (int j = 0; j < Y; j++)
				if (array[i][j] < 0)
					array[i][j] = -array[i][j];
	}

	/** Bonus for the cells left over; none for ten or more. */
	public int getresidue() {
		// Indexed by tiles left: 2000 minus 20 times its square, e.g. 3 left gives 2000 - 180 =
		// 1820.
		int sum = 0;
		for (int i = 0; i < X; i++)
			for (int j = 0; j < Y; j++)
				if (array[i][j] > 0)
					sum++;
		int[] rAwards = new int[]{2000,1980,1920,1820,1680,1500,1280,1020,720,380};
		if(sum<10){
			sum = rAwards[sum];
		}else{
			sum = 0;
		}
		return sum;
	}

	public static void main(String[] args) {
	}

}
