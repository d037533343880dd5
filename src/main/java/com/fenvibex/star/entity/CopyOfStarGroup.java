/*
 * Runs a 10 by 10 board of coloured stars: tapping a touching group of two or more stars of one
 * type clears it, scores it, and lets the rest fall down and shift left. A tap marks the group by
 * negating its types through find. clean then sets those cells to 0 and starts one delayed thread
 * per star, each of which posts its removal to MainActivity.mHandler. The last removal calls
 * mHandler with flag 3, which updates the score and calls drop; flag 2 then compacts columns and
 * calls turnleft, whose slide fires flag 4 to close empty columns and check for a remaining move.
 * When no move is left, judgeHandler adds the leftover bonus, sweeps the remaining stars and
 * decides win or loss, while mGrabbed blocks new taps until the sequence ends.
 */
package com.fenvibex.star.entity;

import com.orange.engine.handler.IUpdateHandler;
import com.orange.engine.handler.runnable.RunnableHandler;
import com.orange.entity.IEntity;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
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
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.RegionRes;
import com.orange.util.modifier.IModifier;
import com.orange.util.texturepack.ITiledTexturePackTextureRegion;
import com.fenvibex.star.GameScene;
import com.fenvibex.star.MainActivity;
import com.fenvibex.star.util.FontHelper;
import com.fenvibex.star.util.GameUtil;
import com.fenvibex.star.util.Res;
import com.fenvibex.star.util.SharedUtil;

import java.util.Random;

/**
 * Keeps the board in array, where a type of 0 marks an empty cell, a positive type a live star,
 * and a negative type a star selected for removal.
 */
public class CopyOfStarGroup extends EntityGroup{
	
	
	private VertexBufferObjectManager pVertexBufferObjectManager;
	public float mStarWidth;// 元素的宽
	public float mStarHeight;// 元素的高
	/**
	 * Most loops below use the literal 10 rather than X or Y.
	 */
	public static final int X = 10 * 1; // 列数
	public static final int Y = 10 * 1; // 行数
	public static final int border = 1; // 间距
	public static final int borderIn = 1; // 间距
	/**
	 * Template sprites, one per star type, handed to each StarSprite; a star of type t uses index
	 * t - 1.
	 */
	public AnimatedSprite[] star = new AnimatedSprite[5];
	public AnimatedSprite[] starSelect = new AnimatedSprite[5];
	private float startY;
	private float x;
	private float y;
	private GameScene mScene;
	/**
	 * Pixel margin left below the board when startY is computed.
	 */
	public static final int bottom = 80;
	/**
	 * Flag posted to the scene's checkHandler for each firework burst in playFire.
	 */
	private static final int HANDLER_FIRE =1;
	private ITiledTexturePackTextureRegion[] textureRegions;
	private MyRunnableHandler myRunnableHandler = new MyRunnableHandler();
	/**
	 * The first index picks the horizontal cell and the second the vertical one. Each cell keeps a
	 * sprite even when empty, and most methods read cells without null checks, so makeNewStar
	 * fills all 100 cells during construction.
	 */
	public StarSprite[][] array = new StarSprite[10][10];
	/**
	 * Input lock: a down touch is handled only while this is true. The tap sets it false, and it
	 * turns true again when the settle sequence or sweep ends, when the tap selects fewer than two
	 * stars, or when the game is not in the normal state.
	 */
	private boolean mGrabbed = true;
	public CopyOfStarGroup( GameScene pScene) {
		super(pScene.getCameraWidth(), pScene.getCameraHeight(), pScene);
		mScene = pScene;
		pVertexBufferObjectManager = getVertexBufferObjectManager();
		// Lets this group receive touches so onAreaTouched runs.
		setIgnoreTouch(false);
		initView();
	}
	
	private void initView() {
		// Cells are square: 2 px of outer border plus 9 px of inner gaps are taken off the camera
		// width, and the rest is split over 10 columns; the height uses the same width-based
		// formula.
		mStarWidth = (mScene.getCameraWidth()
				- (border * 2 + CopyOfStarGroup.borderIn * (CopyOfStarGroup.X - 1)))
				/ CopyOfStarGroup.X * 1;// 元素的宽
		
		mStarHeight = (mScene.getCameraWidth()
				- (border * 2 + CopyOfStarGroup.borderIn * (CopyOfStarGroup.X - 1)))
				/ CopyOfStarGroup.X * 1;// 元素的高
		// Top of the first row, chosen so that 10 rows, their 9 gaps and the 80 px bottom margin
		// end at the bottom of the camera.
		startY = mScene.getCameraHeight() - (10 * mStarHeight)
				- (borderIn * (X - 1)) - bottom;
		textureRegions = new ITiledTexturePackTextureRegion[5];
		for (int m=0,z=0;m<5;m++) {
			// The pre-increment makes z run from 1 to 5, so regions 1.png to 5.png serve types 1
			// to 5.
			String item = ++z + ".png";
			textureRegions[m] = RegionRes.getRegion(item);
		}
		
		for (int j =0; j < star.length; j++) {
			star[j] = new AnimatedSprite(0, 0, mStarWidth, mStarWidth,textureRegions[j], pVertexBufferObjectManager);
			starSelect[j] =new AnimatedSprite(0, 0, mStarWidth, mStarWidth,textureRegions[j], pVertexBufferObjectManager);
		}
		init();
	}
	public void init() {
		makeNewStar(5);//随机生成星星
	}
	class MyRunnableHandler extends RunnableHandler{
		/**
		 * Posted by the MyRunnable threads to the engine's thread, so the staggered removals touch
		 * the board one at a time. i is this star's index in the batch and m is the batch size.
		 * pat is true for the end-of-game sweep from judgeHandler and false for a normal clear.
		 */
		public synchronized void onUpdate(float pSecondsElapsed,int row,int column,int i,int m,boolean pat) {
			super.onUpdate(pSecondsElapsed);
			// Every call in this class passes 1; other values do nothing.
			if (pSecondsElapsed == 1) {
				if (array[row][column] == null) {
					return;
				}
				//更新分数
				if (pat) {
					disappear(array[row][column].color,
							array[row][column].getCentreX(),
							array[row][column].getTopY());
					array[row][column].setVisible(false);
					// Floating score labels appear only for batches under 10, and the star at
					// index i shows 5 * i + 5, so a batch of 3 shows 5, 10 and 15.
					if (m<10) {
						moveScore(array[row][column], (i * 5) + 5);
					}
					
					// The pop sound plays on even indices only, so a batch of 5 plays it at 0, 2
					// and 4.
					if(i%2==0)GameUtil.playSound("pop_star");
					// Index m - 1 waits longest (m * 40 ms), and its removal decides win or loss
					// for the end-of-game sweep.
					if (i == m - 1) {
						// It is a win when the target score is reached; levels 3 and 5 pass true
						// to GameUpLevel and every other level passes false.
						if (mScene.mTaskScore <=mScene.mGameScore) {
							GameUtil.playSound("applause");
							playFire();
							mScene.mGameState = GameScene.GAME_STATE_WIN_UP;
							if (mScene.mGameLevel == 3) {
								mScene.GameUpLevel(true);
							}else if(mScene.mGameLevel == 5) {
								mScene.GameUpLevel(true);
							}
							else {
								mScene.GameUpLevel(false);
							}
						} else {
							// Lose
							mScene.resume = new ResumeLayout(mScene);
							mScene.resume.setIgnoreTouch(false);
							CopyOfStarGroup.this.attachChild(mScene.resume);
							GameUtil.playSound("game_over");
							mScene.mGameState = GameScene.GAME_STATE_OVER;
							if ( mScene.mWinBanner != null ) {
								//且清除图片	
								CopyOfStarGroup.this.detachChild(mScene.mWinBanner);
							}
						}
						mGrabbed = true;
					}
				}else {
					// In a normal clear, clean has already set the cell's type to 0; this line
					// only changes the sprite state.
					array[row][column].state = StarSprite.STAR_STATE_BOME;
					// Particles appear for the first three stars and then on even indices, so a
					// batch of 6 bursts at 0, 1, 2 and 4.
					if (i%2==0 || i<3) {
						disappear(array[row][column].color,
								array[row][column].getCentreX(),
								array[row][column].getCentreY());
					}
					array[row][column].setVisible(false);
					if (m<10) {
						moveScore(array[row][column], (i * 5) + 5);
					}
					
					if(i%2==0)GameUtil.playSound("pop_star");
					// After the last removal, flag 3 updates the score text and starts the drop;
					// showCheer receives the batch size.
					if (i == m - 1) {
						// 更新分数并启动下落
						mHandler.onUpdate(3);
						mScene.showCheer(m);
					}
					// Groups of 5 or more also launch fireworks once, on the second removal.
					if (m>=5 && i==1) {
						playFire();
					}
				}
				
			} 
		}
	}
	/**
	 * Moves each star with moveStep > 0 down by moveStep cell pitches (height plus the 1 px gap).
	 * The array itself is rearranged only in case 2, 300 ms later, posted from a separate thread to
	 * the engine's thread.
	 */
	public synchronized void drop() {
		// clean gave one step for each cleared cell later in the same column, so a star with two
		// cleared cells after it moves down two pitches.
		for (int i = 0; i <10*1; i++) {
			for (int j = 0; j <10*1; j++) {
				if (array[i][j].moveStep > 0) {
					array[i][j].state = StarSprite.STAR_STATE_DROP;
					array[i][j].startMoveY(array[i][j].y, array[i][j].y + (mStarHeight + 1) * array[i][j].moveStep,null);
				}
			}
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MainActivity.mHandler.post(new Runnable() {
					public void run() {
						mHandler.onUpdate(2);
					}
				});
			}
		}).start();
	}

	/**
	 * For each empty column among the first 9, every column to its right gains one slide step, and
	 * the slides start from the stored x. Returns false when no column is empty. Example: with
	 * columns 2 and 5 empty, columns 3 to 5 slide one pitch and columns 6 to 9 slide two.
	 */
	public boolean turnleft() {
		int b = -1;
		int a = -1;
		boolean need = false;
		for (int i = 0; i < 10*1 - 1; i++) {
			// Relies on case 2 having made every type non-negative, so a zero sum means the column
			// is empty.
			if (sumline(i) == 0) {
				//记录需要左移的数量
				for (int j = i + 1; j < 10*1 ; j++) {
					for (int k = 0; k < 10*1 ; k++) {
						array[j][k].state = StarSprite.STAR_STATE_LEFT;
						array[j][k].moveStep++;
						need = true;
						// After the loops, a and b always hold column 9 and cell 9, the last cell
						// marked, and that sprite carries the listener.
						a = k;
						b = j;
					}
				}
			}
		}
		if (need) {
			for (int i = 0; i < 10*1; i++) {
				for (int j = 0; j < 10*1; j++) {
					if (array[i][j].state == StarSprite.STAR_STATE_LEFT && array[i][j].moveStep > 0) {
						// Only this slide's start fires flag 4, so the array is compacted once
						// while the slides are still running toward the compacted positions.
						if (i==b && a==j) {
							// 执行移动动画
							array[i][j].startMoveX(array[i][j].x, array[i][j].x - (mStarWidth + 1) * array[i][j].moveStep,new IEntityModifierListener() {
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									// 整理空列
									mHandler.onUpdate(4);
								}
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								}
							});
						}
						else {
							// 执行移动动画
							array[i][j].startMoveX(array[i][j].x, array[i][j].x - (mStarWidth + 1) * array[i][j].moveStep,null);
						}
					}
				}
			}
		}
		return need;
	}
	
	/**
	 * Sums the types across all cells sharing the first index row; when all types are
	 * non-negative, 0 means every cell there is empty.
	 */
	public int sumline(int row) {
		int sumline = 0;
		for (int i = 0; i < 10*1; i++) {
			sumline = sumline + array[row][i].type;
		}
		return sumline;
	}
	
	/**
	 * Counts the negated, that is selected, cells across the whole board.
	 */
	public int getscore(int row, int column) {
		int score = 0;
		for (int i = 0; i < 10*1; i++) {
			for (int j = 0; j < 10*1; j++) {
				if (array[i][j].type<0) {
					score++;
				}
			}
		}
		return score;
	}
	public int find(int type, int row, int column) {// 递归查找相连的同色星星，将其标记为选中并返回个数
		int m = 0;
		// Negating a matched cell stops it from matching again, so each star is counted once and
		// the recursion ends; a group of 3 returns 3. Here, row ± 1 steps along the first index
		// and column ± 1 along the second.
		if (array[row][column].type == type) {
			array[row][column].type = -array[row][column].type;
			// Tile 1 is the selected look; onAreaTouched sets it back to 0 if the tap is rejected.
			array[row][column].setCurrentTileIndex(1);
			m++;
			if (row >= 1) {
				m = m + find(type, row - 1, column);
			}
			if (row < 10*1-1) {
				m = m + find(type, row + 1, column);
			}
			if (column >= 1) {
				m = m + find(type, row, column - 1);
			}
			if (column < 10*1-1) {
				m = m + find(type, row, column + 1);
			}
		}
		return m;
	}
	
	/**
	 * Returns true when no non-empty cell shares its type with an orthogonal neighbour, so no
	 * group of two is left. Callers run it after making the types non-negative.
	 */
	public synchronized boolean judge() {
		for (int i = 0; i < 10*1; i++) {
			for (int j = 0; j < 10*1; j++) {
				if (array[i][j].type==0) {
					continue;
				}
				if (i>=1 && array[i-1][j].type==array[i][j].type) {
					return false;
				}
				if (j>=1 && array[i][j-1].type==array[i][j].type) {
					return false;
				}
				if (i<9 && array[i+1][j].type==array[i][j].type) {
					return false;
				}
				if (j<9 && array[i][j+1].type==array[i][j].type) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * i is the number of live stars. The bonus from getresidue is added first, and then each
	 * remaining star is removed in a staggered sweep.
	 */
	public void judgeHandler(int i) {
		int remain = getresidue(i);
		mScene.mGameScore = mScene.mGameScore + remain;// 要把奖励的分数计入当前游戏中分数
		mScene.mScoreText.setText(mScene.mGameScore + "");
		mScene.mScoreText.setRightPositionX(mScene.getCameraWidth() - 20);
		int m = 0;
		for (int j = 0; j < 10*1; j++) {
			for (int k = 0; k < 10*1; k++) {
				if (array[j][k].type>0) {
					// m is this star's order in the sweep and i is the batch size; both count
					// positive types, so the last thread gets m == i - 1.
					new Thread( new MyRunnable(j, k, m, i, true)).start();
					m++;
				}
			}
		}
		// When no star is left no sweep runs, so the win-or-lose decision is made here.
		if (m==0) {
			// WIN
			if ( mScene.mTaskScore <= mScene.mGameScore ) {
				GameUtil.playSound("applause");
				playFire();
				mScene.mGameState = GameScene.GAME_STATE_WIN_UP;
				if (mScene.mGameLevel == 3) {
					mScene.GameUpLevel(true);
				}else if(mScene.mGameLevel == 5) {
					mScene.GameUpLevel(true);
				}
				else {
					mScene.GameUpLevel(false);
				}
			} else {
				// Lose
				mScene.resume = new ResumeLayout(mScene);
				mScene.resume.setIgnoreTouch(false);
				CopyOfStarGroup.this.attachChild(mScene.resume);
				GameUtil.playSound("game_over");
				mScene.mGameState = GameScene.GAME_STATE_OVER;
				if ( mScene.mWinBanner != null ) {
					//且清除图片	
					CopyOfStarGroup.this.detachChild(mScene.mWinBanner);
				}
			}
			mGrabbed = true;
		}
		// The message reports the count left and the bonus awarded.
		String texts = "剩"+i+"个，奖励"+remain+"分";
		mScene.linkTextScale(texts,0);
		
		if (MainActivity.High_Score<mScene.mGameScore) {//如果当前游戏中分数比历史分数高,那么替换掉最高分
			MainActivity.High_Score = mScene.mGameScore;
			SharedUtil.setBestScore(MainActivity.getContext(), MainActivity.High_Score);
			mScene.mHighText.setText("历史最高分"+MainActivity.High_Score);
		}
	}
	/**
	 * Sleeps (mIndex + 1) * 40 ms and then posts one removal, so index 0 waits 40 ms and index 4
	 * waits 200 ms.
	 */
	class MyRunnable implements Runnable{
		
		public MyRunnable(int row, int column,int m,int i,boolean pat) {
			mShowNum = i;
			mIndex = m;
			mWin = pat;
			this.row = row;
			this.column = column;
		}
		/**
		 * Batch size, passed on as m.
		 */
		int mShowNum ;
		/**
		 * Order in the batch, passed on as i.
		 */
		int mIndex;
		int row;
		int column;
		/**
		 * True for the end-of-game sweep and false for a normal clear.
		 */
		boolean mWin;
		public void run() {
			try {
				Thread.sleep((mIndex+1)*40);
				// The effect changes entities, so it runs on the engine's thread (the main looper).
				MainActivity.mHandler.post(new Runnable() {
					public void run() {
						myRunnableHandler.onUpdate(1,row,column,mIndex,mShowNum,mWin);
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * j is the group size from find. Each negated cell becomes empty, each live star at or before
	 * it in its column gains a drop step, and one delayed removal thread starts per cell.
	 */
	public synchronized void clean(int j) {
		int k = 0;
		for (int i = 0; i < 10*1; i++) {
			for (int m = 0; m < 10*1; m++) {
				if (array[i][m].type<0) {
					array[i][m].type = 0;
					// l starts at m, but that cell was just set to 0 and is skipped.
					for (int l = m; l >= 0; l--) {
						if (array[i][l].type != 0) {// 上方未消除的星星需要多下落一步
							array[i][l].moveStep = array[i][l].moveStep + 1;
						}
					}
					
					// k staggers the threads 40 ms apart in board order.
					new Thread( new MyRunnable(i, m, k, j, false)).start();
					k++;
				}
			}
		}
		// A group of 4 adds 80 points, and a group of 10 adds 500.
		mScene.mGameScore = mScene.mGameScore + (j * 5) * j;// 消除j个星星得5*j*j分
		if (MainActivity.High_Score<mScene.mGameScore) {//如果当前游戏中分数比历史分数高,那么替换掉最高分
			MainActivity.High_Score = mScene.mGameScore;
			SharedUtil.setBestScore(MainActivity.getContext(), MainActivity.High_Score);
			mScene.mHighText.setText("历史最高分"+MainActivity.High_Score);
		}
		mScene.linkTextScale("", j);
	}
	public void returnback() {// 做一个返回操作，只要是负数就能恢复
		for (int i = 0; i < 10 * 1; i++) {
			for (int j = 0; j < 10 * 1; j++) {
				if (array[i][j].type < 0) {
					array[i][j].type = -array[i][j].type;
				}
			}
		}
	}
	/**
	 * Bonus for stars left at the end: 0 left gives 2000, 3 gives 1820, 9 gives 380, and 10 or
	 * more give nothing. A negative count would index outside the table.
	 */
	public int getresidue(int left) {
		int[] score = { 2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380 };
		if (left < 10*1) {
			return score[left];
		}
		return 0;
	}
	/**
	 * Handles one down touch by selecting the group under the point, then either clearing it or
	 * undoing the selection. Returns true only if a non-empty star was hit.
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean isClick = false;
		if (pSceneTouchEvent.isActionDown()&&mGrabbed) {
			mGrabbed = false;
			x = pSceneTouchEvent.getX();
			y = pSceneTouchEvent.getY();
			if (mScene.mGameState == GameScene.GAME_STATE_NORMAL) {
				int j = 0;
				for (int i = 0; i < 10 * 1; i++) {
					for (int k = 0; k < 10 * 1; k++) {
						// The hit test uses the cell's stored x and y with a square mStarWidth on
						// each side.
						if (GameUtil.isClick(x, y, array[i][k].x, array[i][k].y,mStarWidth,mStarWidth) && array[i][k].type != 0) {// 点中了非空的星星，查找相连的同色星星
							j = find(array[i][k].type, i, k);
							isClick = true;
						}
					}
				}
				if (j >= 2) {// 如果相连的同色星星大于等于2个,就进行消除
					clean(j);
				} else {// 否则把被置负的星星恢复过来
					for (int i = 0; i < 10 * 1; i++) {
						for (int l = 0; l < 10 * 1; l++) {
							// Restores every type and tile, which also undoes a single-star
							// selection.
							array[i][l].type = Math.abs(array[i][l].type);
							array[i][l].setCurrentTileIndex(0);
						}
					}
					// A rejected tap releases the lock at once, since no animation follows.
					mGrabbed = true;
				}
			} else {
				// In any state other than normal, the tap is ignored but the lock is released.
				mGrabbed = true;
			}
		}
		return isClick;
	}

	/**
	 * Floats a label with the given points from the star to the score text over 0.5 s, holds it
	 * for 0.1 s, shrinks it to nothing in 0.1 s, and then detaches it from the scene. A null star
	 * does nothing.
	 */
	public void moveScore(StarSprite m, int star) {
		if (m == null) {
			return;
		}
		final Text move = new Text(m.getCentreX(), m.getCentreY(), FontHelper.getBitmapFont(), star + "", Res.FONT_STR_LENGHT, getVertexBufferObjectManager());
				
		//执行移动
		MoveModifier md = new MoveModifier(0.5f, m.getX(),
				mScene.mScoreText.getCentreX(), m.getY(),
				mScene.mScoreText.getCentreY());
		//等待
		DelayModifier dd = new DelayModifier(0.1f);
		//缩小
		ScaleModifier sd = new ScaleModifier(0.1f, 1, 0.000f);
		
		SequenceEntityModifier sed = new SequenceEntityModifier(new IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
			public void onModifierFinished(
					IModifier<IEntity> pModifier4, IEntity pItem4) {
				move.clearEntityModifiers();
				mScene.detachChild(move);
			}
		},md,dd,sd);
		sed.setAutoUnregisterWhenFinished(true);//修改器执行完后自动移除
		move.registerEntityModifier(sed);
		mScene.attachChild(move);
		
	}
	/**
	 * Runs on its own thread so the 1 s sleeps don't block the caller. It posts HANDLER_FIRE
	 * bursts of 3, 2 and 2, followed by 4, 5 and 6 respectively, to the engine's thread.
	 */
	private void playFire() {
		new Thread(new Runnable() {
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
			private void post(final int flag) {
				MainActivity.mHandler.post(new Runnable() {
					public void run() {
						mScene.checkHandler.onUpdate(flag);
					}
				});
			}
		}).start();
	}
	/**
	 * 重置星星,将原来的星星隐藏，更换成其他的新的图片
	 */
	public void resetStar(){
		// Only live stars (type > 0) are replaced; empty and selected cells stay. Level 1 draws
		// from 4 types, and other levels draw from all 5.
		Random r = new Random();
		for (int i = 0; i < 10*1; i++) {
			for (int j = 0; j < 10*1; j++) {
				if (array[i][j].type<=0) {
					continue;
				}
				// The old sprite is detached and disposed before a new one takes its cell.
				detachChild(array[i][j]);
				array[i][j].setVisible(false);
				array[i][j].dispose();
				int num;
				if (mScene.mGameLevel == 1) {
					num = r.nextInt(4);
				} else {
					num = r.nextInt(5);
				}
				// The cell position is x = 1 + i * (width + 1) and y = startY + j * (height + 1),
				// the same formula used wherever the board is laid out.
				float x = i * 1 + border * 1 + (i + 0)
						* (mStarWidth);
				float y = startY + j * 1
						+ (j + 0) * (mStarHeight);
				array[i][j] = new StarSprite(x, y, star[num],
						starSelect[num], pVertexBufferObjectManager, mStarHeight, num + 1);
				// New stars start at 1% scale and grow to full size over 0.5 s after a 0.3 s wait.
				array[i][j].setScale(0.01f);
				ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
				DelayModifier delayModifier = new DelayModifier(0.3f);
				SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				delayModifier,scaleModifier);
				sequenceEntityModifier.setAutoUnregisterWhenFinished(true);
				array[i][j].registerEntityModifier(sequenceEntityModifier);
				attachChild(array[i][j]);
			}
		}
	}
	/**
	 * 星星下雨
	 */
	public void rainStar() {
		// Fills only empty cells (type 0) with new stars; level 1 and below use 4 types, and other
		// levels use 5.
		Random r = new Random();
		for (int i = 0; i < 10*1; i++) {
			for (int j = 0; j < 10*1; j++) {
				if (array[i][j].type != 0) {
					continue;
				}
				detachChild(array[i][j]);
				array[i][j].dispose();
				int num;
				if (mScene.mGameLevel <= 1) {
					num = r.nextInt(4);
				} else {
					num = r.nextInt(5);
				}
				float x = i * 1 + border * 1 + (i + 0)
						* (mStarWidth);
				float y = startY + j * 1
						+ (j + 0) * (mStarHeight);
				array[i][j] = new StarSprite(x, y, star[num],
						starSelect[num], pVertexBufferObjectManager, mStarHeight,num+1);
				array[i][j].setScale(0.01f);
				ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);

				// Each new star falls from y = -height to its cell's y in 0.5 s while it scales
				// up.
				MoveModifier moveModifier = new MoveModifier(0.5f, x, x, -array[i][j].getHeight(), y);
				ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier, moveModifier);
				DelayModifier delayModifier = new DelayModifier((10*1-j) * 0.1f);// 每行相差0.1秒，j越小延迟越长
				// Delays run from 1.0 s for j = 0 down to 0.1 s for j = 9, so the stars in row 0
				// land last, about 1.5 s after the call.
				SequenceEntityModifier sequenceEntityModifier;
				if (j == 0) { // j为0的星星延迟最长，它的动画结束时把mBtnState改回来
					sequenceEntityModifier = new SequenceEntityModifier(new IEntityModifierListener() {
						
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							
						}
						
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							mScene.mBtnState = 0;// 状态改回来
						}
					}, delayModifier, parallelEntityModifier);
				}else {
					sequenceEntityModifier = new SequenceEntityModifier(delayModifier, parallelEntityModifier);
				}
				sequenceEntityModifier.setAutoUnregisterWhenFinished(true);
				array[i][j].registerEntityModifier(sequenceEntityModifier);
				attachChild(array[i][j]);
			}
		}
	}
	/**
	 * 爆炸周围星星
	 * @return 返回被波及的星星个数
	 */
	public int bomeStar(int x,int y) {
		int size=0;
		array[x][y].type = -array[x][y].type;
		if (array[x][y].type!=0) {
			size++;
		}
		if (x>0) {//左
			array[x-1][y].type = -array[x-1][y].type;
			if (array[x-1][y].type!=0) {
				size++;
			}
		}
		if (y>0) {//上
			array[x][y-1].type = -array[x][y-1].type;
			if (array[x][y-1].type!=0) {
				size++;
			}
		}
		if (x<9) {//右
			array[x+1][y].type = -array[x+1][y].type;
			if (array[x+1][y].type!=0) {
				size++;
			}
		}
		if (y<9) {//下
			array[x][y+1].type = -array[x][y+1].type;
			if (array[x][y+1].type!=0) {
				size++;
			}
		}
		if (y>0 && x>0) {//左上
			array[x-1][y-1].type = -array[x-1][y-1].type;
			if (array[x-1][y-1].type!=0) {
				size++;
			}
		}
		if (y<9 && x<9) {//右下
			array[x+1][y+1].type = -array[x+1][y+1].type;
			if (array[x+1][y+1].type!=0) {
				size++;
			}
		}
		if (y>0 && x<9) {//右上
			array[x+1][y-1].type = -array[x+1][y-1].type;
			if (array[x+1][y-1].type!=0) {
				size++;
			}
		}
		if (y<9 && x>0) {//左下
			array[x-1][y+1].type = -array[x-1][y+1].type;
			if (array[x-1][y+1].type!=0) {
				size++;
			}
		}
		return size;
	}
	/**
	 * 重新生成一个星星
	 */
	public void makeStar(int i,int j,int num) {
		if (array[i][j] != null ) {
			array[i][j].setVisible(false);
		}
		float x = i * 1 + border * 1 + (i + 0)
				* (mStarWidth);
		float y = startY + j * 1
				+ (j + 0) * (mStarHeight);
		array[i][j] = new StarSprite(x, y, star[num],
				starSelect[num], pVertexBufferObjectManager, mStarHeight,num+1);
		array[i][j].setScale(0.01f);
		ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
		DelayModifier delayModifier = new DelayModifier(0.3f);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
		delayModifier,scaleModifier);
		sequenceEntityModifier.setAutoUnregisterWhenFinished(true);
		array[i][j].registerEntityModifier(sequenceEntityModifier);
		attachChild(array[i][j]);
	}
	public void makeResumeStar(){
		// Rebuilds the board from the saved grid. Values below 1 become hidden empty cells of type
		// 0 that use the first texture, and values from 1 upward pick texture value - 1 and keep
		// the value as the type.
		Integer[][] pram = SharedUtil.getStar(MainActivity.getContext());
		for (int i = 0; i < pram.length; i++) {
			for (int j = 0; j < pram[i].length; j++) {
				if (array[i][j] != null ) {
					array[i][j].setVisible(false);
				}
				float x = i * 1 + border * 1 + (i + 0)
						* (mStarWidth);
				float y = startY + j * 1
						+ (j + 0) * (mStarHeight);
				if (pram[i][j]<1) {
					array[i][j] = new StarSprite(x, y, star[0],
							starSelect[0], pVertexBufferObjectManager, mStarHeight,1);
					array[i][j].setVisible(false);
					array[i][j].type = 0;
				} else {
					array[i][j] = new StarSprite(x, y, star[pram[i][j]-1],
							starSelect[pram[i][j]-1], pVertexBufferObjectManager, mStarHeight,pram[i][j]);
				}
				array[i][j].setScale(0.01f);
				ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1);
				DelayModifier delayModifier = new DelayModifier(0.3f);
				SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				delayModifier,scaleModifier);
				sequenceEntityModifier.setAutoUnregisterWhenFinished(true);
				array[i][j].registerEntityModifier(sequenceEntityModifier);
				attachChild(array[i][j]);
			}
		}
	}
	/**
	 * 星星消失时的粒子效果
	 */
	public void disappear(int color, float pX, float pY) {
		if (color >= 0 && color <= 4) {
			PointParticleEmitter emitter = new PointParticleEmitter(pX, pY);
			// Emits 90 to 120 particles per second, with at most 6 alive at once.
			final SpriteParticleSystem particleSystem = new SpriteParticleSystem(emitter, 90, 120, 6,
					textureRegions[color], getVertexBufferObjectManager());
			new GravityParticleInitializer<>().setAccelerationY(1500);
			particleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(0, 0, 1200, 1200));
			// Velocity x ranges over -600..600 and y over -800..100, which throws the pieces
			// mostly upward; their scale shrinks from 0.6 to 0 over the first 3 s, and the whole
			// system fades out over 2 s.
			particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(-600, 600, -800, 100));
			particleSystem.addParticleModifier(new ScaleParticleModifier<>(0, 3, 0.6f, 0));
			// 淡出结束后移除粒子系统
			particleSystem.registerEntityModifier(new AlphaModifier(2, 1, 0, new IEntityModifierListener() {
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					particleSystem.clearEntityModifiers();
					particleSystem.detachSelf();
					particleSystem.dispose();
				}
			}));
			mScene.attachChild(particleSystem);
		}
	}
	/**
	 * 随机生成全部星星
	 */
	public void makeNewStar(int kinds) {
		Random r = new Random();
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				makeStar(i, j, r.nextInt(kinds));
			}
		}
	}
	/**
	 * Dispatcher for the settle sequence, called directly with a flag. Flag 3 updates the score
	 * and drops the stars, flag 2 compacts each column and tries the left shift, and flag 4 closes
	 * empty columns and checks for game over; other flags do nothing.
	 */
	private IUpdateHandler mHandler = new IUpdateHandler() {
		public synchronized void onUpdate(float handlerFlag) {
			int flag = (int) handlerFlag;
			switch (flag) {
				case 4:
					// For each empty column k, a counts the run of empty columns that starts at k,
					// and each column from k onward swaps with the one a places to its right,
					// pushing the empty columns to the end. Example: with columns 2 and 3 empty, a
					// = 2, so column 4 moves into 2 and column 5 into 3.
					for (int k = 0; k < 10 - 1; k++) {
						if (sumline(k) == 0) {// 表示这一列为空，右边的列需要左移
							int a = 1;
							for (int i = k + 1; i < 10; i++) {
								if (sumline(i) == 0) {
									a = a + 1;
								} else {
									break; // 退出搜索
								}
							}
							// 交换星星。
							for (int i = k; i < 10*1-a; i++) {
								for (int j = 0; j < 10; j++) {
									StarSprite m = array[i][j];
									array[i][j] = array[i + a][j];
									array[i + a][j] = m;
								}
							}
							// 最右边一列的星星全部变成空
							for (int i = 0; i < 10; i++) {
								array[9][i].type = 0;
							}
						}
					}
					// Counts live stars, which become the leftover count for judgeHandler's bonus.
					int star = 0;
					for (int i = 0; i < 10; i++) {// 初始化 ，每个块的位置和需要移动的块数
						for (int j = 0; j < 10; j++) {
							array[i][j].type = Math.abs(array[i][j].type);// 恢复被选中的状态（负数变回正数）
							array[i][j].moveStep = 0;// 执行完需要将移动步数置为零
							float x = i * 1 + border * 1
									+ (i + 0) * (mStarWidth);
							float y = startY + j * 1
									+ (j + 0) * (mStarHeight);
							// The stored x and y are reset to the grid so hit tests and later
							// slides use the settled positions.
							array[i][j].x = x;
							array[i][j].y = y;
							if (array[i][j].type > 0) {
								star++;
							}
						}
					}
					// 判断游戏是否结束
					if (judge()) {
						judgeHandler(star);
					}else {
						mScene.mGameState = GameScene.GAME_STATE_NORMAL;// 状态转回来
						mGrabbed = true;
					}
					break;
				case 2:
					for (int i = 0; i < X; i++) {
						int num = 0;// 标记这一列是否有空位
						// Scanning from the second cell on, each empty cell is bubbled to index 0
						// by adjacent swaps, which keeps the live stars in order; for example,
						// types 2, 0, 3 become 0, 2, 3.
						for (int j = 1; j < Y; j++) {
							if (array[i][j].type == 0) {
								num = 1;
								for (int k = j; k > 0; k--) {//把空位一路交换到最上面
									StarSprite m = array[i][k];
									array[i][k] = array[i][k - 1];
									array[i][k - 1] = m;
								}
							}
						}
						if (num != 0) {
							array[i][0].type = 0;
							
						}
					}
					star = 0;
					for (int i = 0; i < 10; i++) {// 初始化 ，每个块的位置和需要移动的块数
						for (int j = 0; j < 10; j++) {
							array[i][j].type = Math.abs(array[i][j].type);// 恢复被选中的状态（负数变回正数）
							array[i][j].moveStep = 0;// 执行完需要将移动步数置为零
							float x = i * 1 + border * 1
									+ (i + 0) * (mStarWidth);
							float y = startY + j * 1
									+ (j + 0) * (mStarHeight);
							array[i][j].x = x;
							array[i][j].y = y;
							if (array[i][j].type > 0) {
								star++;
							}
						}
					}
					//设置游戏进行状态为左移
					mScene.mGameState = GameScene.GAME_STATE_LEFT;
					// With no empty column, turnleft starts no slide and flag 4 never fires, so
					// the game-over check runs here.
					if (!turnleft()) {
						// 判断游戏是否结束
						if (judge()) {
							judgeHandler(star);
						}else {
							mScene.mGameState = GameScene.GAME_STATE_NORMAL;// 状态转回来
							mGrabbed = true;
						}
					}
					break;
				case 3:
					//更新分数
					if (mScene.mTaskScore<=mScene.mGameScore && !mScene.hasGameWin) {
						mScene.setWinBanner();
						mScene.hasGameWin = true;
					}
					mScene.mScoreText.setText(mScene.mGameScore+"");
					mScene.mScoreText.setRightPositionX(mScene.getCameraWidth()-20);
					// drop uses the moveStep values set by clean, and its delayed flag 2 resets
					// them to 0.
					drop();
					break;
			}
		}
		public void reset() {
		}
	};
}
