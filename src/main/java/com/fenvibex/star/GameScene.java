/*
 * Runs the main play screen: it builds the background, high-score, level, target, score and tip
 * texts, holds the star grid in a StarGroup, and plays banners, fireworks and sounds when other
 * game code calls in. Moving to the next level takes two steps: GameUpLevel waits on a worker
 * thread and then posts the level and target update to MainActivity.mHandler, while setUpLevelView
 * rebuilds the star grid. Score, level, target and the win flag live in public fields that callers
 * read and write. An interstitial ad is created in initView and shown from setWinBanner.
 * onScenePause saves progress through SharedUtil.
 */
package com.fenvibex.star;

import com.orange.content.SceneBundle;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.IEntity;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.RegionRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.color.Color;
import com.orange.util.modifier.IModifier;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.fenvibex.star.entity.FireSprite;
import com.fenvibex.star.entity.ResumeLayout;
import com.fenvibex.star.entity.StarGroup;
import com.fenvibex.star.entity.TextLevelUpSprite;
import com.fenvibex.star.util.FontHelper;
import com.fenvibex.star.util.GameUtil;
import com.fenvibex.star.util.Res;
import com.fenvibex.star.util.SharedUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Random;

public class GameScene extends Scene {



	private VertexBufferObjectManager pManager;
	/**
	 * Static, so it holds the cell size from the most recently created scene; initView sets it
	 * from the camera width.
	 */
	public static float mStarWidth, mStarHeight;
	/**
	 * mBorderY is the offset subtracted when the win banner slides under the level text.
	 */
	private float mBorderX = 20, mBorderY = 10;
	private float mHighX = 20, mHighY = 10;
	private float mLevelX = 20, mLevelY;
	private float mTaskY;
	private float mScoreX = 20, mScoreY = 5;

	/**
	 * onSceneCreate resets only the target to 1000, so level and score keep whatever values they
	 * already hold when the scene is created.
	 */
	public int mGameScore = 0;
	public int mTaskScore = 1000;
	public int mGameLevel = 1;
	/**
	 * The stage-clear sprite stays attached after its animation until onSceneCreate, ResumeGame or
	 * the level-up step detaches and resets it.
	 */
	public Sprite mWinBanner;
	public boolean hasGameWin;

	public Text mScoreText, mHighText, mTipText,
			mLinkText;
	public StarGroup mStarLayer;

	public ResumeLayout resume;

	Rectangle mRectangle;

	/**
	 * Phases stored in mGameState; this class itself only ever assigns GAME_STATE_NORMAL, in
	 * setUpLevelView.
	 */
	public static final int GAME_STATE_READY = 0, GAME_STATE_NORMAL = 1,
			GAME_STATE_DROP = 2, GAME_STATE_BOME = 3, GAME_STATE_LEFT = 4,
			GAME_STATE_OVER = 5, GAME_STATE_WIN_UP = 6;
	public int mGameState;



	
	
	private Text mLevelText;
	private Text mTaskText;

	public static final int BTN_STATE_BOME = 1, BTN_STATE_BRUSH = 2,
			BTN_STATE_RESET = 3, BTN_STATE_RAIN = 4;

	public int mBtnState;

	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		pManager = getVertexBufferObjectManager();
		// initView must run first because it creates the texts that the lines below update.
		initView();
		registerUpdateHandler(checkHandler);
		setIgnoreTouch(false);

		mTaskScore = 1000;
		mLevelText.setText("关卡：" + mGameLevel);
		mTaskText.setText("目标：" + mTaskScore);
		mScoreText.setText(mGameScore + "");

		// Removes a stage-clear banner left from an earlier round, so the screen matches
		// hasGameWin being false.
		if (mWinBanner != null) {

			this.detachChild(mWinBanner);
			mWinBanner.reset();
		}
		hasGameWin = false;

		// Plays the level intro with the current level and target, then pulses the target text
		// three times.
		new TextLevelUpSprite(GameScene.this, mGameLevel, mTaskScore);
		taskTextScale();

		GameUtil.playSound("readygo");
	}

	/**
	 * Builds the HUD in attach order, which is draw order: background image, a 35% black overlay
	 * across the whole camera, then the texts on top.
	 */
	private void initView() {

		// 屏幕左右各留一个像素，格子之间各留一个像素
		mStarWidth = mStarHeight = (getCameraWidth() - 2 - 9) / 10;

		AnimatedSprite bgSprite = new AnimatedSprite(0, 0,
				RegionRes.getRegion("bg.jpg"), pManager);
		bgSprite.setWidth(getCameraWidth());
		bgSprite.setHeight(getCameraHeight());
		attachChild(bgSprite);

		Rectangle fillHintBg = new Rectangle(0, 0, getCameraWidth(),
				getCameraHeight(), pManager);
		fillHintBg.setColor(Color.BLACK);
		fillHintBg.setAlpha(0.35f);
		attachChild(fillHintBg);

		mHighText = new Text(mHighX, mHighY, FontHelper.getBitmapFont(),
				"历史最高分" + MainActivity.High_Score, Res.FONT_STR_LENGHT, pManager);
		attachChild(mHighText);

		// Level and target share one row 20 pixels below the high-score text; the target starts at
		// the horizontal middle.
		mLevelY = mHighText.getY() + mHighText.getHeight() + 20;
		mLevelText = new Text(mLevelX, mLevelY, FontHelper.getBitmapFont(),
				"关卡：" + mGameLevel, Res.FONT_STR_LENGHT, pManager);
		attachChild(mLevelText);

		mTaskY = mLevelY;
		mTaskText = new Text(0, mTaskY, FontHelper.getBitmapFont(), "目标："
				+ mTaskScore, Res.FONT_STR_LENGHT, pManager);
		mTaskText.setX(getCameraWidth() / 2);
		attachChild(mTaskText);

		// The tip text starts off-screen to the right with room for 3300 characters; linkTextScale
		// moves it on-screen before it is shown.
		mTipText = new Text(getCameraWidth() + 200, 0,
				FontHelper.getBitmapFont(), "", 3300,
				new TextOptions(HorizontalAlign.CENTER), pManager);
		attachChild(mTipText);

		// The score shares the high-score row and is right-aligned 20 pixels from the right edge.
		mScoreY = mHighY;
		mScoreText = new Text(mScoreX, mScoreY, FontHelper.getBitmapFont(),
				mGameScore + "", Res.FONT_STR_LENGHT, pManager);
		mScoreText.setRightPositionX(getCameraWidth() - 20);
		attachChild(mScoreText);

		// The interstitial is created once per scene; every listener callback is empty except
		// onADClosed, which reloads the ad so the next show has new content.
		this.mUnifiedInterstitialAD = SevenUtils.showInerstitialByHome2(MainActivity.getContext(), new UnifiedInterstitialADListener() {
			@Override
			public void onADReceive() {

			}

			@Override
			public void onVideoCached() {

			}

			@Override
			public void onNoAD(AdError adError) {

			}

			@Override
			public void onADOpened() {

			}

			@Override
			public void onADExposure() {

			}

			@Override
			public void onADClicked() {

			}

			@Override
			public void onADLeftApplication() {

			}

			@Override
			public void onADClosed() {
				GameScene.this.mUnifiedInterstitialAD.loadAD();
			}

			@Override
			public void onRenderSuccess() {

			}

			@Override
			public void onRenderFail() {

			}
		});
		// The ad is loaded up front only when SevenUtils.isload returns "1" and creation gave an
		// object; setWinBanner checks the same switch before showing it.
		if (SevenUtils.isload(MainActivity.getContext()).equalsIgnoreCase("1")&&this.mUnifiedInterstitialAD!=null){
			this.mUnifiedInterstitialAD.loadAD();
		}




	}

	/**
	 * Picks one of five firework types and a start point with x in 5 to width - 6 and y in 5 to
	 * height / 2 - 6. For a 720 by 1280 camera, x runs 5 to 714 and y runs 5 to 634.
	 */
	private void setFire() {
		int fireType = r.nextInt(5);
		float startX = r.nextInt((int) getCameraWidth() - 10) + 5;
		float startY = r.nextInt((int) (getCameraHeight()) / 2 - 10) + 5;
		new FireSprite(startX, startY, this, fireType);
	}

	/**
	 * Matches the elapsed-seconds argument against the UI_ codes: the fire code launches
	 * fireworks, the three sound codes each play one firework sound, and UI_FONT_DISAPPEAR hides
	 * the tip text; any other value does nothing.
	 */
	public IUpdateHandler checkHandler = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {

			if (pSecondsElapsed == UI_HANDLER_FIRE) {
				// One firework always launches; a draw of 2, one chance in five, adds a second.
				int a = r.nextInt(5);
				setFire();
				if (a == 0) {

				} else if (a == 1) {

				} else if (a == 2) {
					setFire();
				}
			} else if (pSecondsElapsed == UI_SOUND_1) {
				GameUtil.playSound("fireworks_01");
			} else if (pSecondsElapsed == UI_SOUND_2) {
				GameUtil.playSound("fireworks_02");
			} else if (pSecondsElapsed == UI_SOUND_3) {
				GameUtil.playSound("fireworks_03");
			} else if (pSecondsElapsed == UI_FONT_DISAPPEAR) {
				mTipText.setVisible(false);
			}
		}

		@Override
		public void reset() {

		}

	};
	Random r = new Random();
	UnifiedInterstitialAD mUnifiedInterstitialAD;

	public static final int UI_HANDLER_FIRE = 1;
	public static final int UI_FONT_DISAPPEAR = 2;
	public static final int UI_OVER_DIALOG = 3;
	public static final int UI_SOUND_1 = 4;
	public static final int UI_SOUND_2 = 5;
	public static final int UI_SOUND_3 = 6;

	/**
	 * Runs on a new thread so the level-up delay does not block the caller; the level-up itself is
	 * then posted to the engine's thread.
	 */
	public void GameUpLevel(boolean isLibao) {
		new Thread(new LevelUpRunnable(isLibao)).start();
	}

	class LevelUpRunnable implements Runnable {
		boolean isLibao;
		LevelUpRunnable(boolean is) {
			this.isLibao=is;
		}
		@Override
		public void run() {
			try {
				System.gc();
				// The level is read before it is incremented, so leaving level 3 or 5 skips the
				// 3-second pause and every other level waits 3 seconds.
				if (mGameLevel == 3 || mGameLevel == 5) {

				} else {
					Thread.sleep(3000);
				}
				// The rest changes the scene, so it runs on the engine's thread (the main looper).
				MainActivity.mHandler.post(new Runnable() {
					@Override
					public void run() {
						mGameLevel++;

						if (mTipText != null) {
							mTipText.setVisible(false);
						}
						// The step is chosen from the new level: +2000 through level 7, +3000 for
						// levels 8 to 10, +4000 from 11 on. Starting from 1000, level 2 needs
						// 3000, level 7 needs 13000, level 8 16000, level 10 22000 and level 11
						// 26000.
						if (mGameLevel > 10) {
							mTaskScore = mTaskScore + 4000;
						} else if (mGameLevel > 7) {
							mTaskScore = mTaskScore + 3000;
						} else if (mGameLevel > 1) {
							mTaskScore = mTaskScore + 2000;
						} else {
							mTaskScore = 1000;
						}
						mLevelText.setText("关卡：" + mGameLevel);
						mTaskText.setText("目标：" + mTaskScore);

						if (mWinBanner != null) {
							detachChild(mWinBanner);
							mWinBanner.reset();
						}
						hasGameWin = false;

						new TextLevelUpSprite(GameScene.this, mGameLevel, mTaskScore);
						taskTextScale();

						GameUtil.playSound("go");
					}
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Replaces the star grid: the old StarGroup is detached, reset and disposed before a new one
	 * is built and attached, so this method never leaves two grids on screen. Play then continues
	 * in GAME_STATE_NORMAL.
	 */
	public void setUpLevelView() {
		if (mStarLayer != null) {
			this.detachChild(mStarLayer);
			mStarLayer.reset();
			mStarLayer.dispose();
			mStarLayer = null;
		}
		mStarLayer = new StarGroup(GameScene.this);
		this.attachChild(mStarLayer);
		mGameState = GAME_STATE_NORMAL;

	}

	/**
	 * Replays the intro for the current level and target without changing them, after clearing the
	 * win banner and the tip text.
	 */
	public void ResumeGame() {
		if (mWinBanner != null) {
			this.detachChild(mWinBanner);
			mWinBanner.reset();
		}
		hasGameWin = false;
		mTipText.setVisible(false);
		new TextLevelUpSprite(GameScene.this, mGameLevel, mTaskScore);
		taskTextScale();
	}

	/**
	 * Shows a centred tip that grows from nothing to full size in 0.5 s. A positive num shows a
	 * combo message worth 5 * num * num points, so num 4 gives 80 and num 10 gives 500; zero or a
	 * negative num shows text as given.
	 */
	public void linkTextScale(String text, int num) {

		// Clearing first stops a grow animation from an earlier tip from running alongside the new
		// one.
		mTipText.clearEntityModifiers();
		mTipText.setVisible(true);
		if (num > 0) {
			mTipText.setText(num + "连消" + (5 * num * num) + "分");
		} else {
			mTipText.setText(text);
		}
		mTipText.setX(getCameraWidth() / 2 - mTipText.getWidthHalf());
		// Sits one camera width above the bottom, less the text height and 130 more pixels: a 720
		// by 1280 camera gives 430 minus the text height.
		mTipText.setY(getCameraHeight() - getCameraWidth()
				- mTipText.getHeight() - 80 - 50);
		// The ScaleModifier below starts at 0, so this value gives way once the modifier runs.
		mTipText.setScale(0.1f);

		IEntityModifier.IEntityModifierListener l = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				mTipText.clearEntityModifiers();
			}
		};

		ScaleModifier scaleM = new ScaleModifier(0.5f, 0, 1, l);
		scaleM.setAutoUnregisterWhenFinished(true);
		mTipText.registerEntityModifier(scaleM);
	}

	/**
	 * Pulses the target text 1 to 1.2 and back in 0.8 s, three times for 2.4 s, then unregisters
	 * itself.
	 */
	public void taskTextScale() {
		ScaleModifier scaleM1 = new ScaleModifier(0.4f, 1, 1.2f);
		ScaleModifier scaleM2 = new ScaleModifier(0.4f, 1.2f, 1);
		SequenceEntityModifier scaleM3 = new SequenceEntityModifier(scaleM1,
				scaleM2);
		LoopEntityModifier scale2 = new LoopEntityModifier(scaleM3, 3);
		scale2.setAutoUnregisterWhenFinished(true);
		mTaskText.registerEntityModifier(scale2);

	}

	/**
	 * Centres the stage-clear banner; it grows 1 to 2.5 while fading in, three times over 1.5 s,
	 * then shrinks from 2 to 0.5 and slides under the level text, about 2.5 s in all.
	 */
	public void setWinBanner() {
		mWinBanner = new AnimatedSprite(getCameraWidth() / 2,
				getCameraHeight() / 2, "stage_clear", pManager);
		mWinBanner.setX(getCameraWidth() / 2 - mWinBanner.getWidthHalf());
		mWinBanner.setY(getCameraHeight() / 2 - mWinBanner.getHeightHalf());

		ScaleModifier scaleM1 = new ScaleModifier(0.5f, 1, 2.5f);
		AlphaModifier alphaM5 = new AlphaModifier(0.5f, 0, 1);
		ParallelEntityModifier under = new ParallelEntityModifier(scaleM1,
				alphaM5);
		SequenceEntityModifier scaleM2 = new SequenceEntityModifier(under);
		LoopEntityModifier scaleM3 = new LoopEntityModifier(scaleM2, 3);

		ScaleModifier scaleM4 = new ScaleModifier(0.5f, 2f, 0.5f);

		// x stays put; y ends at the bottom of the level text minus mBorderY.
		MoveModifier moveM6 = new MoveModifier(0.5f, mWinBanner.getX(),
				mWinBanner.getX(), mWinBanner.getY(), mLevelText.getY()
						+ mLevelText.getHeight() - mBorderY);

		SequenceEntityModifier sme = new SequenceEntityModifier(scaleM3,
				scaleM4, moveM6);
		sme.setAutoUnregisterWhenFinished(true);
		mWinBanner.registerEntityModifier(sme);
		this.attachChild(mWinBanner);
		GameUtil.playSound("go");

		// The ad is shown on the handler's thread, and skipped for one distribution channel or
		// when SevenUtils.isload does not return "1".
		MainActivity.mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (!AnalyticsConfig.getChannel(MainActivity.getContext())
						.equalsIgnoreCase("huawei")
						&& SevenUtils.isload(MainActivity.getContext()).equalsIgnoreCase(
						"1")) {
					if (mUnifiedInterstitialAD != null) {
						mUnifiedInterstitialAD.show();
					}

				}
			}
		});

	}

	/**
	 * Pulses the given sprite 1 to 1.2 and back every 0.8 s; unlike taskTextScale, no loop count
	 * is passed.
	 */
	public void setScale(Sprite banner) {
		ScaleModifier scaleM1 = new ScaleModifier(0.4f, 1, 1.2f);
		ScaleModifier scaleM2 = new ScaleModifier(0.4f, 1.2f, 1);
		SequenceEntityModifier scaleM3 = new SequenceEntityModifier(scaleM1,
				scaleM2);
		LoopEntityModifier scale2 = new LoopEntityModifier(scaleM3);
		scale2.setAutoUnregisterWhenFinished(true);
		banner.registerEntityModifier(scale2);
	}

	/**
	 * Picks banner and sound from max: 9 or more is fantastic, 8 awesome, 7 good, 5 or 6 cool, and
	 * below 5 nothing shows. The banner pops from 0 to 1.5 in 0.2 s, holds 0.5 s, shrinks back to
	 * 0 in 0.2 s, and stays attached at zero scale.
	 */
	public void showCheer(int max) {
		AnimatedSprite banner = null;
		if (max > 8) {
			GameUtil.playSound("applause");
			banner = new AnimatedSprite(0, 0, "combo_fantastic", pManager);
		} else if (max > 7) {
			GameUtil.playSound("combo_3");
			banner = new AnimatedSprite(0, 0, "combo_awesome", pManager);
		} else if (max > 6) {
			GameUtil.playSound("combo_2");
			banner = new AnimatedSprite(0, 0, "combo_good", pManager);
		} else if (max >= 5) {
			GameUtil.playSound("combo_1");
			banner = new AnimatedSprite(0, 0, "combo_cool", pManager);
		}

		if (banner != null) {
			banner.setX(getCameraWidth() / 2 - banner.getWidthHalf());
			banner.setY(getCameraHeight() / 2 - banner.getHeightHalf());

			ScaleModifier scaleM1 = new ScaleModifier(0.2f, 0, 1.5f);
			DelayModifier dm = new DelayModifier(0.5f);
			ScaleModifier scaleM2 = new ScaleModifier(0.2f, 1.5f, 0);
			SequenceEntityModifier scaleM3 = new SequenceEntityModifier(
					scaleM1, dm, scaleM2);
			scaleM3.setAutoUnregisterWhenFinished(true);
			banner.registerEntityModifier(scaleM3);

			attachChild(banner);
		}
	}

	@Override
	public void onSceneDestroy() {
		super.onSceneDestroy();

		finish();
	}

	@Override
	public void onScenePause() {
		super.onScenePause();
		// Persists progress on every pause: the star grid only when one exists, then level,
		// target, current score and best score.
		if(mStarLayer!=null && mStarLayer.array!=null){
			SharedUtil.setStar(MainActivity.getContext(), mStarLayer.array);
		}
		SharedUtil.setGameLevel(MainActivity.getContext(), mGameLevel);
		SharedUtil.setTaskScore(MainActivity.getContext(), mTaskScore);
		SharedUtil.setPlayScore(MainActivity.getContext(), mGameScore);
		SharedUtil.setBestScore(MainActivity.getContext(),
				MainActivity.High_Score);
	}

}
