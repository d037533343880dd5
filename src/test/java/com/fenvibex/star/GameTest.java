/*
 * Each game test starts MainActivity, reads the current GameScene, waits for it to reach the
 * normal state, then sets the board by hand so the outcome of a tap is known. step alternates 16
 * ms of main-looper time with a 16 ms real sleep, and waitFor repeats step until a condition holds
 * or its budget runs out; the checks made between them rely on the engine's loop running only
 * while the looper is stepped. Boards hold types 1 to 5, with 0 for a hidden cell, indexed
 * [column][row] with row 0 at the top and row 9 at the bottom.
 */
package com.fenvibex.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvibex.star.entity.ResumeLayout;
import com.fenvibex.star.entity.StarGroup;
import com.fenvibex.star.entity.StarSprite;
import com.fenvibex.star.util.GameRule;
import com.fenvibex.star.util.SharedUtil;
import com.orange.entity.Entity;
import com.orange.entity.IEntity;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.res.RegionRes;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The tile game as a player meets it: the activity is started, the engine's loop is stepped on the
 * main looper while the game's own threads run, and taps go through the surface to the touch
 * controller.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Set on each start; the last one started is the one taps and pause act on.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The scene read from the engine right after setup.
     */
    private GameScene scene;

    @Test
    public void startSlidesTheLevelIntroInThenDealsTenByTenOfFiveColours() throws Exception {
        start();
        Text intro = null;
        for (int i = 0; i < scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);
            // Finds the level intro by its exact text; if it is not there, intro stays null and
            // the next line throws.
            if (child instanceof Text && ((Text) child).getText().toString().equals("关卡：1\n目标：1000")) {
                intro = (Text) child;
            }
        }
        // Before any step the intro sits at or past the right edge of the camera.
        assertTrue(intro.getX() >= scene.getCameraWidth());
        step(600);
        // After 600 ms it has slid to the centre: x is half the camera width minus half its own
        // width.
        assertEquals(scene.getCameraWidth() / 2 - intro.getWidthHalf(), intro.getX(), 0.01f);

        waitFor(() -> scene.mGameState == GameScene.GAME_STATE_NORMAL, 3000);
        // By the normal state the intro has been detached from the scene.
        assertNull(intro.getParent());
        // Index 0 is unused, so colours[type] marks types 1 to 5 directly.
        boolean[] colours = new boolean[6];
        for (StarSprite[] column : scene.mStarLayer.array) {
            for (StarSprite star : column) {
                assertTrue(star.isVisible() && star.type >= 1 && star.type <= 5);
                colours[star.type] = true;
            }
        }
        assertEquals(100, scene.mStarLayer.getChildCount());
        assertTrue(colours[1] && colours[2] && colours[3] && colours[4] && colours[5]);
        // The scene's fourth child holds the level label.
        assertEquals("关卡：1", text(scene, 3));
    }

    /**
     * Board: a diagonal pattern where no two neighbours match, with an L of three 1s at the bottom
     * left and a pair of 1s at the top right.
     */
    @Test
    public void tapOnAGroupPopsItScoresFiveNSquaredAndDropsTheTilesAbove() throws Exception {
        start();
        waitFor(() -> scene.mGameState == GameScene.GAME_STATE_NORMAL, 3000);
        StarGroup group = scene.mStarLayer;
        setBoard(group, patternWithL());

        // array[5][5] has no neighbour of its type in the pattern, so the tap scores nothing and
        // its current tile index stays 0.
        tap(group.array[5][5]);
        step(100);
        assertEquals(0, scene.mGameScore);
        assertEquals(0, group.array[5][5].getCurrentTileIndex());

        StarSprite topOfColumn0 = group.array[0][0], topOfColumn1 = group.array[1][0];
        tap(group.array[0][9]);
        // The L of three 1s scores 5 x 3 x 3 = 45, added at once on the tap.
        assertEquals(45, scene.mGameScore);
        // The pops are the engine loop's work: with the loop held, no star is hidden yet.
        Thread.sleep(300);
        assertTrue(group.array[0][9].isVisible() && group.array[1][9].isVisible());
        // 97 stars left: 100 minus the three popped.
        waitForSettled(group, 97);
        // Column 0 lost two stars, so its top star falls from row 0 to row 2; column 1 lost one,
        // so its top falls to row 1.
        assertSame(topOfColumn0, group.array[0][2]);
        assertSame(topOfColumn1, group.array[1][1]);
        // The sprite's drawn y equals its slot's y field, so the fall has finished.
        assertEquals(group.array[0][2].y, topOfColumn0.getY(), 0.01f);
        // The cells left empty at the tops of the two columns hold type 0.
        assertEquals(0, group.array[0][0].type + group.array[0][1].type + group.array[1][0].type);
        assertEquals("45", scene.mScoreText.getText().toString());
    }

    @Test
    public void emptyingTheColumnShiftsTheOthersLeftAndNoMovesLeftEndsTheGame() throws Exception {
        start();
        waitFor(() -> scene.mGameState == GameScene.GAME_STATE_NORMAL, 3000);
        StarGroup group = scene.mStarLayer;
        int[][] types = pattern();
        // Column 0 is all 1s, so one tap clears the whole column; the rest of the pattern has no
        // matching neighbours and no 1s, so no moves are left after it.
        types[0] = new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        setBoard(group, types);
        // Column 1's bottom star, which must end in column 0 after the shift left.
        StarSprite bottomOfColumn1 = group.array[1][9];

        tap(group.array[0][4]);
        waitFor(() -> scene.mGameState == GameScene.GAME_STATE_OVER, 5000);
        boolean cheered = false;
        for (int i = 0; i < scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);
            // Looks for an animated sprite using the combo_fantastic region.
            cheered |= child instanceof AnimatedSprite && ((AnimatedSprite) child).getTextureRegion() == RegionRes.getRegion("combo_fantastic");
        }
        assertTrue(cheered);
        assertSame(bottomOfColumn1, group.array[0][9]);
        assertEquals(group.array[0][9].x, bottomOfColumn1.getX(), 0.01f);
        assertEquals(0, group.sumline(9));
        // Ten stars popped score 5 x 10 x 10 = 500.
        assertEquals(500, scene.mGameScore);
        // The game-over panel is added to the star layer.
        assertTrue(scene.resume.getParent() == group);

        // Taps below the centre by 1.5/16 of the camera height plus 90; with an 800-high camera
        // that is 400 + 75 + 40 + 50 = 565, where the panel's button that finishes the activity
        // lies.
        tap(scene.getCameraWidth() / 2, scene.getCameraHeight() / 2 + scene.getCameraHeight() * 1.5f / 16 + 40 + 50);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void clearingTheBoardPaysTheBonusAndStartsTheNextLevelWithAHigherTarget() throws Exception {
        start();
        waitFor(() -> scene.mGameState == GameScene.GAME_STATE_NORMAL, 3000);
        StarGroup group = scene.mStarLayer;
        int[][] types = new int[10][10];
        // An empty board apart from two 2s side by side in row 9, columns 3 and 4.
        types[3][9] = types[4][9] = 2;
        setBoard(group, types);

        tap(group.array[3][9]);
        waitFor(() -> scene.mGameState == GameScene.GAME_STATE_WIN_UP, 3000);
        // The level-up after the 3 s pause is the engine loop's work: with the loop held, none yet.
        Thread.sleep(3500);
        assertEquals(1, scene.mGameLevel);
        waitFor(() -> scene.mGameLevel == 2 && scene.mGameState == GameScene.GAME_STATE_NORMAL && scene.mStarLayer != group, 8000);
        // The pair's 5 x 2 x 2 = 20 plus a 2000 bonus for clearing the board.
        assertEquals(2020, scene.mGameScore);
        // The target rises from 1000 on level 1 to 3000 on level 2.
        assertEquals(3000, scene.mTaskScore);
        assertEquals(100, stars(scene.mStarLayer));
        assertNotSame(group, scene.mStarLayer);
    }

    @Test
    public void ruleGridStartsWithItsTopRowFilled() {
        // Builds a GameRule on its own, with no activity.
        GameRule rule = new GameRule();
        rule.init();
        int found = 0;
        for (int type = 1; type <= 5; type++) {
            found += rule.find(type, 0, 0);
        }
        assertTrue(found > 0);
    }

    @Test
    public void pauseSavesTheGameAndTheBestScoreComesBackOnTheNextStart() throws Exception {
        start();
        waitFor(() -> scene.mGameState == GameScene.GAME_STATE_NORMAL, 3000);
        StarGroup group = scene.mStarLayer;
        setBoard(group, patternWithL());
        // Pops the pair of 1s at the top of column 9, scoring 5 x 2 x 2 = 20 and leaving 98 stars.
        tap(group.array[9][0]);
        waitForSettled(group, 98);

        // Pausing the activity is what writes the saved game checked below.
        controller.pause();
        MainActivity activity = controller.get();
        assertEquals(20, SharedUtil.getBestScore(activity));
        assertEquals(20, SharedUtil.getPlayScore(activity));
        assertEquals(1, SharedUtil.getGameLevel(activity));
        assertEquals(1000, SharedUtil.getTaskScore(activity));
        Integer[][] saved = SharedUtil.getStar(activity);
        // Column 9's top cell has nothing above it to fall in, so it is saved as 0.
        assertEquals(0, (int) saved[9][0]);
        // An untouched cell keeps its type in the save.
        assertEquals(group.array[5][5].type, (int) saved[5][5]);
        // Destroyed so the next start is a fresh activity reading the saved values.
        controller.stop().destroy();

        start();
        // The new scene's best-score label shows the 20 saved on pause.
        assertEquals("历史最高分20", scene.mHighText.getText().toString());
    }

    // ===========================================================
    // Board set-up: types 1..5, 0 for an empty (hidden) cell
    // ===========================================================

    private static int[][] pattern() {
        int[][] types = new int[10][10];
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Neighbouring cells differ by one in i + j and so by one mod 4, so no two
                // neighbours share a type.
                types[i][j] = 2 + (i + j) % 4;
            }
        }
        return types;
    }

    private static int[][] patternWithL() {
        int[][] types = pattern();
        // An L of three 1s at the bottom left: rows 8 and 9 of column 0 and row 9 of column 1.
        types[0][8] = types[0][9] = types[1][9] = 1;
        // A vertical pair of 1s at the top of column 9.
        types[9][0] = types[9][1] = 1;
        return types;
    }

    private static void setBoard(StarGroup group, int[][] types) {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                group.array[i][j].type = types[i][j];
                // color is type - 1, so an empty cell gets -1.
                group.array[i][j].color = types[i][j] - 1;
                // Only cells with a type above 0 are shown.
                group.array[i][j].setVisible(types[i][j] > 0);
            }
        }
    }

    private static int stars(StarGroup group) {
        int count = 0;
        for (StarSprite[] column : group.array) {
            for (StarSprite star : column) {
                // Counts only cells that hold a type and are visible.
                count += star.type > 0 && star.isVisible() ? 1 : 0;
            }
        }
        return count;
    }

    /** Waits until taps are taken again, with the stars left packed down in their columns. */
    private void waitForSettled(StarGroup group, int starsLeft) throws Exception {
        waitFor(() -> {
            if (scene.mGameState != GameScene.GAME_STATE_NORMAL || stars(group) != starsLeft) {
                return false;
            }
            for (StarSprite[] column : group.array) {
                for (int j = 0; j < 10; j++) {
                    // Not settled while any star is more than 0.01 off its slot coordinates, or
                    // while an empty cell sits below a filled one in a column.
                    if (column[j].type > 0 && (Math.abs(column[j].getX() - column[j].x) > 0.01f || Math.abs(column[j].getY() - column[j].y) > 0.01f)
                            || j > 0 && column[j].type == 0 && column[j - 1].type > 0) {
                        return false;
                    }
                }
            }
            return true;
        }, 5000);
        // A further 100 ms lets the frames after settling run.
        step(100);
    }

    // ===========================================================
    // Driving the game
    // ===========================================================

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Read right after setup, so it is the scene current at start.
        scene = (GameScene) controller.get().getGameLauncher().getEngine().getSceneGroup().getCurrentScene();
    }

    private static String text(Entity parent, int index) {
        return ((Text) parent.getChildByIndex(index)).getText().toString();
    }

    private void tap(StarSprite star) {
        tap(star.getCentreX(), star.getCentreY());
    }

    /** A tap at scene coordinates, sent to the game surface in its own pixels. */
    private void tap(float x, float y) {
        // The game surface is the root layout's first child.
        View surface = controller.get().getRootLayout().getChildAt(0);
        // Scales scene coordinates to surface pixels: x 240 on a 480-wide camera and a 1080-wide
        // surface gives 540.
        float px = x * surface.getWidth() / scene.getCameraWidth(), py = y * surface.getHeight() / scene.getCameraHeight();
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, a tap of no duration.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
    }

    /** Runs the engine's loop on the main looper frame by frame while the game's threads run. */
    private static void step(long millis) throws InterruptedException {
        // Works in whole 16 ms frames, rounding up: 100 ms runs 7 frames, 112 ms of looper time.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The real sleep gives the game's own threads time between frames.
            Thread.sleep(16);
        }
    }

    private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // Checks before each 16 ms step and once more after the loop, failing with timed out if
        // the condition never held within the budget.
        for (long t = 0; t < millis && !condition.call(); t += 16) {
            step(16);
        }
        assertTrue("timed out", condition.call());
    }
}
