/*
 * Runs a ten-by-ten tap-to-clear star puzzle: a tap marks the connected same-coloured group by
 * flood fill, and groups of two or more are removed with staggered per-star effects, scored,
 * dropped down and, when columns empty, shifted left. Grid state lives in array, where each cell's
 * type is 0 for empty, a positive colour code, or its negation while marked, and moveStep counts
 * how many slots an animation must cover. After a removal the chain runs clean, the per-star
 * runnables, step 3 and drop, then step 2 and, if a column emptied, turnleft and step 4, before
 * taps reopen through mGrabbed. The timing threads only sleep and then post each next step through
 * MainActivity.mHandler rather than touching the grid themselves. When no adjacent pair of equal
 * colours remains, the round ends with a bonus for leftover stars and either a level-up or a
 * game-over layout with a rewarded video ad.
 */
package com.fenvibex.star.entity;

import com.orange.engine.handler.IUpdateHandler;
import com.orange.engine.handler.runnable.RunnableHandler;
import com.orange.entity.IEntity;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.particle.SpriteParticleSystem;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.AccelerationParticleInitializer;
import com.orange.entity.particle.initializer.GravityParticleInitializer;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.RegionRes;
import com.orange.util.modifier.IModifier;
import com.orange.util.texturepack.ITiledTexturePackTextureRegion;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.fenvibex.star.GameScene;
import com.fenvibex.star.MainActivity;
import com.fenvibex.star.util.FontHelper;
import com.fenvibex.star.util.GameUtil;
import com.fenvibex.star.util.Res;
import com.fenvibex.star.util.SharedUtil;
import com.yyes.gdt.YYUtils;

import java.util.Map;
import java.util.Random;

public class StarGroup extends EntityGroup {

    private GameScene mScene;
    /**
     * One template per colour, paired by index with starSelect and passed to each StarSprite built
     * for that colour; the index is the cell type minus one, so type 3 draws from star[2] and
     * starSelect[2].
     */
    public AnimatedSprite star[] = new AnimatedSprite[5];
    public AnimatedSprite starSelect[] = new AnimatedSprite[5];
    private MyRunnableHandler myRunnableHandler = new MyRunnableHandler();
    /**
     * Code posted to the scene's checkHandler by playFire for each firework burst.
     */
    private static final int HANDLER_FIRE = 1;

    public float mStarWidth;
    public float mStarHeight;
    /**
     * X counts columns (the first index of array) and Y rows (the second index); some loops bound
     * one axis with the other's constant, which holds while both are 10.
     */
    public static final int X = 10;
    public static final int Y = 10;
    /**
     * border is the gap used when placing cells, borderIn the gap used when sizing them and
     * computing drop and shift distances; both are 1, so a slot's pitch is the star width plus 1.
     * bottom keeps 80 units free below the grid.
     */
    public static final int border = 1;
    public static final int bottom = 80;
    public static final int borderIn = 1;
    /**
     * Indexed [column][row], with row 0 at the top since y grows with j. init fills every cell,
     * and emptied slots keep their hidden sprite with type 0, which the settle steps swap around
     * like any other.
     */
    public StarSprite array[][] = new StarSprite[X][Y];
    /**
     * Top edge of row 0, chosen in initView so the grid's lower edge sits bottom units above the
     * camera's lower edge.
     */
    private float startY;
    private VertexBufferObjectManager pVertexBufferObjectManager;
    /**
     * Colour regions indexed by type minus one, used both for the templates and for the particle
     * bursts.
     */
    private ITiledTexturePackTextureRegion[] starRegions;
    /**
     * Scene coordinates of the latest accepted touch-down.
     */
    private float x, y;
    /**
     * Tap gate: cleared on each accepted touch-down and set again when a move fully settles, when
     * a tap selects fewer than two stars, or when a round ends, so taps during animations are
     * ignored.
     */
    private boolean mGrabbed = true;
    /**
     * Rewarded video ad shown when a round ends below the task score.
     */
    private RewardVideoAD rewardVideoAD;

    // 2: settle columns after dropping, 3: update score and drop, 4: settle after shifting columns left
    private IUpdateHandler mHandler = new IUpdateHandler() {
        // This is entered from drop's posted step, from the last removal runnable and from a
        // turnleft animation listener, all on the engine's thread. synchronized lets only one step
        // rearrange the grid at a time.
        @Override
        public synchronized void onUpdate(final float pSecondsElapsed) {
            // The step code arrives as the float argument and is truncated to pick a case; any
            // other code does nothing.
            switch ((int) pSecondsElapsed) {
                case 2: {
                    // Per column, each empty cell found from row 1 down is bubbled to row 0 by
                    // adjacent swaps, so empties end on top and the stars below keep their order.
                    // Example: column types top-down 2,0,3,0,1 become 0,0,2,3,1.
                    int count = 0;
                    for (int k2 = 0; k2 < X; k2++) {
                        boolean move = false;
                        for (int j2 = 1; j2 < Y; j2++) {
                            if (array[k2][j2].type == 0) {
                                move = true;
                                for (int l2 = j2; l2 > 0; l2--) {
                                    StarSprite temp = array[k2][l2];
                                    array[k2][l2] = array[k2][l2 - 1];
                                    array[k2][l2 - 1] = temp;
                                }
                            }
                        }
                        if (move) {
                            array[k2][0].type = 0;
                        }
                    }
                    // With types in their final slots, every cell is unmarked, its pending step
                    // cleared and its stored x and y snapped to its slot so touch tests match the
                    // new order; count ends as the number of stars left.
                    for (int i = 0; i < StarGroup.X; i++) {
                        for (int j = 0; j < StarGroup.Y; j++) {
                            array[i][j].type = Math.abs(array[i][j].type);
                            array[i][j].moveStep = 0;
                            // Slot position: with a star width of 46, column 2 starts at 1 + 2·1 +
                            // 2·46 = 95, and row j starts at startY + j·(1 + 46).
                            float x = (1 + i * border) + (0 + i) * mStarWidth;
                            float y = startY + j * border + (0 + j) * mStarHeight;
                            array[i][j].x = x;
                            array[i][j].y = y;
                            if (array[i][j].type > 0) {
                                count++;
                            }
                        }
                    }
                    // State LEFT stays set while turnleft's animation leads into step 4; when
                    // there is nothing to shift, the round is checked right here.
                    mScene.mGameState = GameScene.GAME_STATE_LEFT;
                    // turnleft returns true when some column is empty; step 4 then finishes the
                    // settle and does the end-of-round check itself.
                    if (!turnleft()) {
                        if (judge()) {
                            judgeHandler(count);
                        } else {
                            mScene.mGameState = GameScene.GAME_STATE_NORMAL;
                            mGrabbed = true;
                        }
                    }
                    break;
                }
                // Step 3 runs from the last tap-removal effect: it shows the win banner the first
                // time the score reaches the task score, refreshes the score text right-aligned 20
                // units from the camera edge, then starts the drop.
                case 3:
                    if (mScene.mGameScore >= mScene.mTaskScore && !mScene.hasGameWin) {
                        mScene.setWinBanner();
                        mScene.hasGameWin = true;
                    }
                    mScene.mScoreText.setText("" + mScene.mGameScore);
                    mScene.mScoreText.setRightPositionX(mScene.getCameraWidth() - 20);
                    drop();
                    break;
                case 4: {
                    // Each run of empty columns is closed up: count is the run's length and every
                    // later column is swapped count places left, carrying the empties to the
                    // right. Example: with columns 3 and 4 empty, column 5 lands in 3, column 6 in
                    // 4, and columns 8 and 9 end empty.
                    for (int i = 0; i < X - 1; i++) {
                        if (sumline(i) == 0) {
                            int count = 1;
                            for (int k = i + 1; k < StarGroup.X; k++) {
                                if (sumline(k) == 0) {
                                    count++;
                                } else {
                                    break;
                                }
                            }
                            for (int k = i; k < X - count; k++) {
                                for (int j = 0; j < StarGroup.Y; j++) {
                                    StarSprite temp = array[k][j];
                                    array[k][j] = array[k + count][j];
                                    array[k + count][j] = temp;
                                }
                            }
                            // Zeroes the types of the rightmost column; the loop bounds rows by X,
                            // which equals Y.
                            for (int k = 0; k < X; k++) {
                                array[X - 1][k].type = 0;
                            }
                        }
                    }
                    // Same normalisation and count as step 2, then the end-of-round check, since
                    // no further shift follows.
                    int count = 0;
                    for (int i = 0; i < StarGroup.X; i++) {
                        for (int j = 0; j < StarGroup.Y; j++) {
                            array[i][j].type = Math.abs(array[i][j].type);
                            array[i][j].moveStep = 0;
                            float x = (1 + i * border) + (0 + i) * mStarWidth;
                            float y = startY + j * border + (0 + j) * mStarHeight;
                            array[i][j].x = x;
                            array[i][j].y = y;
                            if (array[i][j].type > 0) {
                                count++;
                            }
                        }
                    }
                    // judge returning true means no two orthogonal neighbours share a colour, so
                    // no move remains and the round ends with count stars left.
                    if (judge()) {
                        judgeHandler(count);
                    } else {
                        mScene.mGameState = GameScene.GAME_STATE_NORMAL;
                        mGrabbed = true;
                    }
                    break;
                }
            }
        }

        @Override
        public void reset() {

        }
    };

    /**
     * Sized to the camera and built on the scene; touches are enabled on the group so
     * onAreaTouched receives taps, then the grid and the ad are set up.
     */
    public StarGroup(GameScene scene) {
        super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
        mScene = scene;
        pVertexBufferObjectManager = this.getVertexBufferObjectManager();
        setIgnoreTouch(false);
        initView();
    }

    private void initView() {
        // Square stars: the camera width, less the two outer gaps and nine inner gaps, split over
        // ten columns. startY then puts the lower edge of row 9 at camera height minus bottom,
        // because startY + 9 gaps + 10 heights adds back what is subtracted.
        mStarWidth = (mScene.getCameraWidth() - border * 2 - borderIn * (Y - 1)) / X;
        mStarHeight = mStarWidth;
        startY = mScene.getCameraHeight() - mStarHeight * Y - borderIn * (Y - 1) - bottom;
        starRegions = new ITiledTexturePackTextureRegion[5];
        for (int i = 0; i < 5; i++) {
            // Colour regions come from the first five image names in MainActivity.imgs, in order;
            // that order fixes which picture each type shows.
            starRegions[i] = RegionRes.getRegion(MainActivity.imgs.get(i));
        }
        for (int i = 0; i < 5; i++) {
            star[i] = new AnimatedSprite(0, 0, mStarWidth, mStarWidth, starRegions[i], pVertexBufferObjectManager);
            starSelect[i] = new AnimatedSprite(0, 0, mStarWidth, mStarWidth, starRegions[i], pVertexBufferObjectManager);
        }
        init();
        // The ad is loaded up front; of the listener callbacks only onADClose acts, requesting a
        // new ad after each one closes.
        rewardVideoAD = new RewardVideoAD(MainActivity.getContext(), YYUtils.APPID, YYUtils.RewardVideo, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                rewardVideoAD.loadAD();
            }

            @Override
            public void onError(AdError adError) {

            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * A new board uses all five colours, whatever the level.
     */
    public void init() {
        makeNewStar(5);
    }

    /**
     * Starts a downward animation for each cell with a pending moveStep, covering moveStep slot
     * pitches; with width 46, a star with moveStep 2 moves 94 units. The array itself is reordered
     * later, in step 2.
     */
    public synchronized void drop() {
        for (int i = 0; i < X; i++) {
            for (int j = 0; j < Y; j++) {
                if (array[i][j].moveStep > 0) {
                    array[i][j].state = StarSprite.STAR_STATE_DROP;
                    array[i][j].startMoveY(array[i][j].y, array[i][j].y + (mStarWidth + borderIn) * array[i][j].moveStep, null);
                }
            }
        }
        // The 300 ms pause gives the drop animations time to run before step 2 reorders the array
        // and snaps positions. It runs on its own thread so the caller is not blocked; step 2 is
        // then posted to the engine's thread (the main looper), which the entities belong to.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MainActivity.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.onUpdate(2);
                    }
                });
            }
        }).start();
    }

    /**
     * Marks every cell to the right of each empty column among columns 0 to X−2 with state LEFT
     * and one more moveStep per empty column to its left, empty cells included, then animates them
     * left by moveStep pitches. k1 and l1 end at the last cell visited, the bottom-right one, and
     * only its animation carries the listener, so step 4 runs once, as that animation starts.
     * Returns whether any column was empty.
     */
    public boolean turnleft() {
        boolean move = false;
        int k1 = -1;
        int l1 = -1;
        // Example: with columns 2 and 5 empty, columns 3 and 4 get moveStep 1 and columns 6 to 9
        // get moveStep 2.
        for (int i1 = 0; i1 < X - 1; i1++) {
            if (sumline(i1) == 0) {
                for (int k = i1 + 1; k < StarGroup.X; k++) {
                    for (int j = 0; j < Y; j++) {
                        move = true;
                        array[k][j].state = StarSprite.STAR_STATE_LEFT;
                        array[k][j].moveStep++;
                        k1 = k;
                        l1 = j;
                    }
                }
            }
        }
        if (move) {
            for (int k = 0; k < X; k++) {
                for (int j = 0; j < Y; j++) {
                    if (array[k][j].state == StarSprite.STAR_STATE_LEFT && array[k][j].moveStep > 0) {
                        if (k == k1 && l1 == j) {
                            array[k][j].startMoveX(array[k][j].x, array[k][j].x - (mStarWidth + borderIn) * array[k][j].moveStep, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                    mHandler.onUpdate(4);
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                                }
                            });
                        } else {
                            array[k][j].startMoveX(array[k][j].x, array[k][j].x - (mStarWidth + borderIn) * array[k][j].moveStep, null);
                        }
                    }
                }
            }
        }
        return move;
    }

    /**
     * Sums the types of column j, so the argument is a column index. It is called once types are
     * unmarked and non-negative, where a sum of 0 means the column is empty.
     */
    public int sumline(int j) {
        int sum = 0;
        for (int i = 0; i < Y; i++) {
            sum += array[j][i].type;
        }
        return sum;
    }

    /**
     * Counts marked cells, those with a negative type; j and k do not affect the result.
     */
    public int getscore(int j, int k) {
        int i = 0;
        for (int l = 0; l < X; l++) {
            for (int i1 = 0; i1 < Y; i1++) {
                if (array[l][i1].type < 0) {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Flood fill from cell (b, c) over orthogonal neighbours whose type equals a. Each match is
     * negated and shown with tile 1; a marked cell no longer equals a positive a, so it is never
     * counted twice, and the return is the group size. Example: tapping one star of an L of three
     * same-coloured stars marks all three and returns 3. a must be non-zero, which the caller
     * checks.
     */
    public int find(int a, int b, int c) {
        if (array[b][c].type == a) {
            array[b][c].type = -array[b][c].type;
            array[b][c].setCurrentTileIndex(1);
            int num = 1;
            if (b >= 1) {
                num += find(a, b - 1, c);
            }
            if (b < X - 1) {
                num += find(a, b + 1, c);
            }
            if (c >= 1) {
                num += find(a, b, c - 1);
            }
            if (c < Y - 1) {
                num += find(a, b, c + 1);
            }
            return num;
        } else {
            return 0;
        }
    }

    /**
     * Returns false at the first non-empty cell that has an orthogonal neighbour of the same type;
     * true means no group of two or more is left. Types must be unmarked first, since a marked
     * cell would not equal its unmarked neighbours.
     */
    public synchronized boolean judge() {
        for (int i = 0; i < X; i++) {
            for (int j = 0; j < Y; j++) {
                if (array[i][j].type != 0) {
                    if (i >= 1 && array[i - 1][j].type == array[i][j].type) {
                        return false;
                    }
                    if (j >= 1 && array[i][j - 1].type == array[i][j].type) {
                        return false;
                    }
                    if (i < X - 1 && array[i + 1][j].type == array[i][j].type) {
                        return false;
                    }
                    if (j < Y - 1 && array[i][j + 1].type == array[i][j].type) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Ends a round: adds the leftover bonus for count stars, then starts one win-mode runnable per
     * remaining star, staggered by position. The last of these, at order count − 1, decides
     * level-up or game over; with no stars left there is no runnable, so that decision is made
     * here instead. The message and high score are updated either way.
     */
    public void judgeHandler(int count) {
        int score = getresidue(count);
        mScene.mGameScore += score;
        mScene.mScoreText.setText("" + mScene.mGameScore);
        mScene.mScoreText.setRightPositionX(mScene.getCameraWidth() - 20);
        int total = 0;
        for (int i = 0; i < X; i++) {
            for (int j = 0; j < Y; j++) {
                if (array[i][j].type > 0) {
                    // total is both the runnable's order and, after the loop, the number of
                    // remaining stars, which equals count.
                    new Thread(new MyRunnable(i, j, total, count, true)).start();
                    total++;
                }
            }
        }
        if (total == 0) {
            if (mScene.mTaskScore <= mScene.mGameScore) {
                GameUtil.playSound("applause");
                playFire();
                mScene.mGameState = GameScene.GAME_STATE_WIN_UP;
                // Levels 3 and 5 pass true to GameUpLevel and every other level passes false; the
                // per-star handler repeats the same choice.
                if (mScene.mGameLevel == 3) {
                    mScene.GameUpLevel(true);
                } else if (mScene.mGameLevel == 5) {
                    mScene.GameUpLevel(true);
                } else {
                    mScene.GameUpLevel(false);
                }
            } else {
                // Below the task score the round is lost: the resume layout is attached with
                // touches enabled, the win banner is removed if present and the rewarded ad is
                // shown.
                mScene.resume = new ResumeLayout(mScene);
                mScene.resume.setIgnoreTouch(false);
                attachChild(mScene.resume);
                GameUtil.playSound("game_over");
                mScene.mGameState = GameScene.GAME_STATE_OVER;
                if (mScene.mWinBanner != null) {
                    detachChild(mScene.mWinBanner);
                }
                rewardVideoAD.showAD();
            }
            mGrabbed = true;
        }
        // The message is built from count and score with a second argument of 0, whereas clean
        // passes an empty text with the group size.
        mScene.linkTextScale("剩" + count + "个，奖励" + score + "分", 0);
        // The best score is kept in MainActivity, saved through SharedUtil and shown in the
        // high-score text whenever it is exceeded; clean repeats this after each removal.
        if (MainActivity.High_Score < mScene.mGameScore) {
            MainActivity.High_Score = mScene.mGameScore;
            SharedUtil.setBestScore(MainActivity.getContext(), MainActivity.High_Score);
            mScene.mHighText.setText("历史最高分" + MainActivity.High_Score);
        }
    }

    /**
     * Removes the marked group: each marked cell becomes empty and every star above it in its
     * column gets one more moveStep, so moveStep ends as the number of removed cells below.
     * Example: removing rows 7 and 8 gives the star at row 5 a moveStep of 2. Columns are walked
     * top-down, so a marked cell above has already become empty and is not counted. Each removal
     * gets a runnable with order k, and the score rises by 5·count², so 4 stars add 80.
     */
    public synchronized void clean(int count) {
        int k = 0;
        for (int i = 0; i < X; i++) {
            for (int j = 0; j < Y; j++) {
                if (array[i][j].type < 0) {
                    array[i][j].type = 0;
                    for (int l = j; l >= 0; l--) {
                        if (array[i][l].type != 0) {
                            array[i][l].moveStep++;
                        }
                    }
                    new Thread(new MyRunnable(i, j, k, count, false)).start();
                    k++;
                }
            }
        }
        mScene.mGameScore += count * 5 * count;
        if (MainActivity.High_Score < mScene.mGameScore) {
            MainActivity.High_Score = mScene.mGameScore;
            SharedUtil.setBestScore(MainActivity.getContext(), MainActivity.High_Score);
            mScene.mHighText.setText("历史最高分" + MainActivity.High_Score);
        }
        mScene.linkTextScale("", count);
    }

    /**
     * Unmarks every cell by restoring positive types; only types change here, not tile indexes.
     */
    public void returnback() {
        for (int i = 0; i < X; i++) {
            for (int j = 0; j < Y; j++) {
                if (array[i][j].type < 0) {
                    array[i][j].type = -array[i][j].type;
                }
            }
        }
    }

    /**
     * Leftover bonus: entry n equals 2000 − 20·n², so 0 stars left gives 2000, 3 give 1820 and 9
     * give 380; ten or more give nothing.
     */
    public int getresidue(int count) {
        int[] x = {2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380};
        if (count < 10) {
            return x[count];
        } else {
            return 0;
        }
    }

    /**
     * A touch-down is handled only while taps are open, and closing them is the first step. In the
     * normal state a tap on a non-empty star flood-fills its group; the return is true only when
     * such a star was hit.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean mTouch = false;
        if (pSceneTouchEvent.isActionDown() && mGrabbed) {
            mGrabbed = false;
            x = pSceneTouchEvent.getX();
            y = pSceneTouchEvent.getY();
            if (mScene.mGameState == GameScene.GAME_STATE_NORMAL) {
                int count = 0;
                for (int i = 0; i < X; i++) {
                    for (int j = 0; j < Y; j++) {
                        // GameUtil.isClick tests the touch against each slot's stored x and y,
                        // which the settle steps keep matched to the array; empty cells are
                        // skipped.
                        if (GameUtil.isClick(x, y, array[i][j].x, array[i][j].y, mStarWidth, mStarWidth) && array[i][j].type != 0) {
                            count = find(array[i][j].type, i, j);
                            mTouch = true;
                        }
                    }
                }
                // Groups of one and misses (count 0) are not removable, so marks and selected tiles
                // are reset and taps are re-enabled.
                if (count >= 2) {
                    clean(count);
                } else {
                    for (int i = 0; i < X; i++) {
                        for (int j = 0; j < Y; j++) {
                            array[i][j].type = Math.abs(array[i][j].type);
                            array[i][j].setCurrentTileIndex(0);
                        }
                    }
                    mGrabbed = true;
                }
            }
        }
        return mTouch;
    }

    /**
     * Runs one star's removal effect on the handler after a delay of 40 ms per position in the
     * order; for example, index 4 waits 200 ms. The effect is posted to the engine's thread.
     */
    class MyRunnable implements Runnable {

        /**
         * Grid cell of the star, its order in the stagger, the size of the batch, and whether this
         * is the end-of-round clearance rather than a tap removal.
         */
        int i;
        int j;
        int mIndex;
        int mShowNum;
        boolean mWin;

        public MyRunnable(int i, int j, int index, int count, boolean win) {
            mShowNum = count;
            mIndex = index;
            mWin = win;
            this.i = i;
            this.j = j;
        }

        /**
         * If the sleep is interrupted, the effect for this star is not posted.
         */
        @Override
        public void run() {
            try {
                Thread.sleep((mIndex + 1) * 40);
                MainActivity.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        myRunnableHandler.onUpdate(1, i, j, mIndex, mShowNum, mWin);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    class MyRunnableHandler extends RunnableHandler {
        /**
         * Called on the engine's thread, from the per-star runnables. Only code 1 acts.
         */
        public synchronized void onUpdate(float pSecondElapsed, int i, int j, int index, int showNum, boolean win) {
            super.onUpdate(pSecondElapsed);
            if (pSecondElapsed == 1) {
                if (array[i][j] == null) {
                    return;
                }
                // End-of-round clearance: a burst at the star's top centre, the star hidden, and a
                // flying score only when fewer than 10 stars were left; the pop sound plays on
                // even orders only, so a batch of 5 plays it three times.
                if (win) {
                    disappear(array[i][j].color, array[i][j].getCentreX(), array[i][j].getTopY());
                    array[i][j].setVisible(false);
                    if (showNum < 10) {
                        moveScore(array[i][j], (index + 1) * 5);
                    }
                    if (index % 2 == 0) {
                        GameUtil.playSound("pop_star");
                    }
                    // The last star of the batch decides the round, as judgeHandler does when none
                    // are left.
                    if (index == showNum - 1) {
                        if (mScene.mTaskScore <= mScene.mGameScore) {
                            GameUtil.playSound("applause");
                            playFire();
                            mScene.mGameState = GameScene.GAME_STATE_WIN_UP;
                            if (mScene.mGameLevel == 3) {
                                mScene.GameUpLevel(true);
                            } else if (mScene.mGameLevel == 5) {
                                mScene.GameUpLevel(true);
                            } else {
                                mScene.GameUpLevel(false);
                            }
                        } else {
                            mScene.resume = new ResumeLayout(mScene);
                            mScene.resume.setIgnoreTouch(false);
                            attachChild(mScene.resume);
                            GameUtil.playSound("game_over");
                            mScene.mGameState = GameScene.GAME_STATE_OVER;
                            if (mScene.mWinBanner != null) {
                                detachChild(mScene.mWinBanner);
                            }
                            rewardVideoAD.showAD();
                        }
                        mGrabbed = true;
                    }
                } else {
                    // Tap removal: bursts are drawn for orders below 3 and then even orders, so a
                    // group of 8 draws them for orders 0, 1, 2, 4 and 6. The flying score is
                    // (index + 1)·5, so the third star shows 15.
                    array[i][j].state = StarSprite.STAR_STATE_BOME;
                    if (index % 2 == 0 || index < 3) {
                        disappear(array[i][j].color, array[i][j].getCentreX(), array[i][j].getCentreY());
                    }
                    array[i][j].setVisible(false);
                    if (showNum < 10) {
                        moveScore(array[i][j], (index + 1) * 5);
                    }
                    if (index % 2 == 0) {
                        GameUtil.playSound("pop_star");
                    }
                    // The last star starts step 3, which drops the remaining stars, and shows the
                    // cheer for the group size.
                    if (index == showNum - 1) {
                        mHandler.onUpdate(3);
                        mScene.showCheer(showNum);
                    }
                    // Groups of five or more also get fireworks, started once at order 1.
                    if (showNum >= 5 && index == 1) {
                        playFire();
                    }
                }
            }
        }
    }

    /**
     * Flies a text showing point from the star towards the score text in 0.5 s, pauses 0.1 s,
     * shrinks to nothing in 0.1 s, then detaches itself from the scene. A null star is ignored,
     * and the text is attached to the scene rather than to this group.
     */
    public void moveScore(final StarSprite star, final int point) {
        if (star == null) return;
        final Text text = new Text(star.getCentreX(), star.getCentreY(), FontHelper.getBitmapFont(), "" + point, Res.FONT_STR_LENGHT, this.getVertexBufferObjectManager());
        MoveModifier scoreModifier = new MoveModifier(0.5f, star.getX(), mScene.mScoreText.getCentreX(), star.getY(), mScene.mScoreText.getCentreY());
        DelayModifier delayModifier = new DelayModifier(0.1f);
        ScaleModifier scoreScaleModifier = new ScaleModifier(0.1f, 1f, 0f);
        SequenceEntityModifier modifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                text.clearEntityModifiers();
                mScene.detachChild(text);
            }
        }, scoreModifier, delayModifier, scoreScaleModifier);
        modifier.setAutoUnregisterWhenFinished(true);
        text.registerEntityModifier(modifier);
        mScene.attachChild(text);
    }

    /**
     * Drives the scene's checkHandler in three bursts a second apart on its own thread, so the
     * sleeps do not hold the caller. Each code is posted to the engine's thread, since the
     * fireworks are entities of the scene.
     */
    private void playFire() {
        // Posts codes in three rounds: three fire codes with sound 1, then after a second two with
        // sound 2, then after another second two with sound 3.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 3; i++) {
                        post(HANDLER_FIRE);
                    }
                    post(GameScene.UI_SOUND_1);
                    Thread.sleep(1000);
                    for (int i = 0; i < 2; i++) {
                        post(HANDLER_FIRE);
                    }
                    post(GameScene.UI_SOUND_2);
                    Thread.sleep(1000);
                    for (int i = 0; i < 2; i++) {
                        post(HANDLER_FIRE);
                    }
                    post(GameScene.UI_SOUND_3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            private void post(final int code) {
                MainActivity.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mScene.checkHandler.onUpdate(code);
                    }
                });
            }
        }).start();
    }

    /**
     * Re-rolls the colour of every non-empty star and leaves empty cells as they are. Level 1
     * draws from four colours, other levels from five, and the new type is the roll plus 1. Each
     * old sprite is detached and disposed, and the new one pops in from scale 0.01 after 0.3 s.
     */
    public void resetStar() {
        Random rr = new Random();
        for (int i = 0; i < StarGroup.X; i++) {
            for (int j = 0; j < StarGroup.Y; j++) {
                if (array[i][j].type > 0) {
                    detachChild(array[i][j]);
                    array[i][j].setVisible(false);
                    array[i][j].dispose();
                    int r;
                    if (mScene.mGameLevel == 1) {
                        r = rr.nextInt(4);
                    } else {
                        r = rr.nextInt(5);
                    }
                    float x = (1 + i * border) + (0 + i) * mStarWidth;
                    float y = startY + j * border + (0 + j) * mStarHeight;
                    array[i][j] = new StarSprite(x, y, star[r], starSelect[r], pVertexBufferObjectManager, mStarHeight, r + 1);
                    array[i][j].setScale(0.01f);
                    ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
                    DelayModifier delayModifier = new DelayModifier(0.3f);
                    SequenceEntityModifier modifier = new SequenceEntityModifier(delayModifier, scaleModifier);
                    modifier.setAutoUnregisterWhenFinished(true);
                    array[i][j].registerEntityModifier(modifier);
                    attachChild(array[i][j]);
                }
            }
        }
    }

    /**
     * Fills each empty cell with a new random star that falls from just above the top edge into
     * its slot while growing, both over 0.5 s. Lower rows start first: the delay is (Y − j)·0.1 s,
     * so row 9 waits 0.1 s and row 0 waits 1 s. Level 1 or below uses four colours.
     */
    public void rainStar() {
        Random rr = new Random();
        for (int i = 0; i < StarGroup.X; i++) {
            for (int j = 0; j < StarGroup.Y; j++) {
                if (array[i][j].type == 0) {
                    detachChild(array[i][j]);
                    array[i][j].dispose();
                    int r;
                    if (mScene.mGameLevel <= 1) {
                        r = rr.nextInt(4);
                    } else {
                        r = rr.nextInt(5);
                    }
                    float x = (1 + i * border) + (0 + i) * mStarWidth;
                    float y = startY + j * border + (0 + j) * mStarHeight;
                    array[i][j] = new StarSprite(x, y, star[r], starSelect[r], pVertexBufferObjectManager, mStarHeight, r + 1);
                    array[i][j].setScale(0.01f);
                    ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
                    MoveModifier moveModifrer = new MoveModifier(0.5f, x, x, 0 - array[i][j].getHeight(), y);
                    ParallelEntityModifier scaleAndMove = new ParallelEntityModifier(scaleModifier, moveModifrer);
                    DelayModifier delayModifier = new DelayModifier((StarGroup.Y - j) * 0.1f);
                    SequenceEntityModifier modifier = null;
                    // Row 0 has the longest delay, so its finish ends the rain and resets
                    // mBtnState to 0. Once step 2 has settled a column, its empty cells sit at its
                    // top, so any column that receives stars gets a new row-0 star.
                    if (j == 0) {
                        modifier = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                mScene.mBtnState = 0;
                            }
                        }, delayModifier, scaleAndMove);
                    } else {
                        modifier = new SequenceEntityModifier(delayModifier, scaleAndMove);
                    }
                    modifier.setAutoUnregisterWhenFinished(true);
                    array[i][j].registerEntityModifier(modifier);
                    attachChild(array[i][j]);
                }
            }
        }
    }

    /**
     * Negates the type of (i, j) and of each of its eight neighbours inside the grid, and returns
     * how many of those cells are non-empty. Negation marks a star, so the 3×3 block, clipped at
     * the edges, is what clean would then remove: a corner touches 4 cells, an inner cell 9.
     * Negating an already marked cell unmarks it, and empty cells stay 0 and are not counted.
     */
    public int bomeStar(int i, int j) {
        int n = 0;
        array[i][j].type = -array[i][j].type;
        if (array[i][j].type != 0) {
            n++;
        }
        if (i > 0) {
            array[i - 1][j].type = -array[i - 1][j].type;
            if (array[i - 1][j].type != 0) {
                n++;
            }
        }
        if (j > 0) {
            array[i][j - 1].type = -array[i][j - 1].type;
            if (array[i][j - 1].type != 0) {
                n++;
            }
        }
        if (i < X - 1) {
            array[i + 1][j].type = -array[i + 1][j].type;
            if (array[i + 1][j].type != 0) {
                n++;
            }
        }
        if (j < Y - 1) {
            array[i][j + 1].type = -array[i][j + 1].type;
            if (array[i][j + 1].type != 0) {
                n++;
            }
        }
        if (j > 0 && i > 0) {
            array[i - 1][j - 1].type = -array[i - 1][j - 1].type;
            if (array[i - 1][j - 1].type != 0) {
                n++;
            }
        }
        if (j < Y - 1 && i < X - 1) {
            array[i + 1][j + 1].type = -array[i + 1][j + 1].type;
            if (array[i + 1][j + 1].type != 0) {
                n++;
            }
        }
        if (j > 0 && i < X - 1) {
            array[i + 1][j - 1].type = -array[i + 1][j - 1].type;
            if (array[i + 1][j - 1].type != 0) {
                n++;
            }
        }
        if (j < Y - 1 && i > 0) {
            array[i - 1][j + 1].type = -array[i - 1][j + 1].type;
            if (array[i - 1][j + 1].type != 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * Colour indexes outside 0 to 4 are ignored, as they would fall outside starRegions. Particles
     * use that colour's region, leave a single point with random velocities and shrink while the
     * whole system fades out over 2 s; when the fade ends the system detaches and disposes itself,
     * so each burst needs no further calls.
     */
    public void disappear(final int color, float x, float y) {
        if (color < 0 || color > 4) {
            return;
        }
        final PointParticleEmitter pointParticleEmitter = new PointParticleEmitter(x, y);
        final SpriteParticleSystem particleSystem = new SpriteParticleSystem(pointParticleEmitter, 90, 120, 6, starRegions[color], this.getVertexBufferObjectManager());
        GravityParticleInitializer<Sprite> gravityInitializer = new GravityParticleInitializer<Sprite>();
        gravityInitializer.setAccelerationY(1500);
        AccelerationParticleInitializer<Sprite> accelerationInitializer = new AccelerationParticleInitializer<Sprite>(0, 0, 1200, 1200);
        particleSystem.addParticleInitializer(accelerationInitializer);
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-600, 600, -800, 100));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 3, 0.6f, 0));
        particleSystem.registerEntityModifier(new AlphaModifier(2, 1, 0, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                particleSystem.clearEntityModifiers();
                particleSystem.detachSelf();
                particleSystem.dispose();
            }
        }));
        mScene.attachChild(particleSystem);
    }

    /**
     * Fills the whole grid with random types from 1 to typeCount; typeCount must be from 1 to 5,
     * since makeStar indexes the five templates.
     */
    public void makeNewStar(int typeCount) {
        Random random = new Random();
        for (int i = 0; i < StarGroup.X; i++) {
            for (int j = 0; j < StarGroup.Y; j++) {
                makeStar(i, j, random.nextInt(typeCount));
            }
        }
    }

    /**
     * Rebuilds the grid from saved values: a value below 1 makes a hidden placeholder with type 0
     * and the first colour's art, and any other value v uses template v − 1 and type v, so values
     * must not exceed 5. The saved array's dimensions drive the loops and must fit within 10 by
     * 10. Every cell, placeholders included, pops in from scale 0.01 after 0.3 s.
     */
    public void makeResumeStar() {
        Integer[][] starInt = SharedUtil.getStar(MainActivity.getContext());
        for (int i = 0; i < starInt.length; i++) {
            for (int j = 0; j < starInt[i].length; j++) {
                if (array[i][j] != null) {
                    array[i][j].setVisible(false);
                }
                float x = (1 + i * border) + (0 + i) * mStarWidth;
                float y = startY + j * border + (0 + j) * mStarHeight;
                if (starInt[i][j].intValue() < 1) {
                    array[i][j] = new StarSprite(x, y, star[0], starSelect[0], pVertexBufferObjectManager, mStarHeight, 1);
                    array[i][j].setVisible(false);
                    array[i][j].type = 0;
                } else {
                    array[i][j] = new StarSprite(x, y, star[starInt[i][j].intValue() - 1], starSelect[starInt[i][j].intValue() - 1], pVertexBufferObjectManager, mStarHeight, starInt[i][j]);
                }
                array[i][j].setScale(0.01f);
                ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
                DelayModifier delayModifier = new DelayModifier(0.3f);
                SequenceEntityModifier modifier = new SequenceEntityModifier(delayModifier, scaleModifier);
                modifier.setAutoUnregisterWhenFinished(true);
                array[i][j].registerEntityModifier(modifier);
                attachChild(array[i][j]);
            }
        }
    }

    /**
     * Builds the star for cell (i, j) with template r and type r + 1, so r must be 0 to 4. The
     * previous sprite there is hidden before being replaced. The new one grows from scale 0.01 to
     * 1 over 0.5 s after a 0.3 s delay, so a freshly made board appears 0.3 s after it is built.
     */
    public void makeStar(int i, int j, int r) {
        if (array[i][j] != null) {
            array[i][j].setVisible(false);
        }
        float x = (1 + i * border) + (0 + i) * mStarWidth;
        float y = startY + j * border + (0 + j) * mStarHeight;
        array[i][j] = new StarSprite(x, y, star[r], starSelect[r], pVertexBufferObjectManager, mStarHeight, r + 1);
        array[i][j].setScale(0.01f);
        ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
        DelayModifier delayModifier = new DelayModifier(0.3f);
        SequenceEntityModifier modifier = new SequenceEntityModifier(delayModifier, scaleModifier);
        modifier.setAutoUnregisterWhenFinished(true);
        array[i][j].registerEntityModifier(modifier);
        attachChild(array[i][j]);
    }
}
