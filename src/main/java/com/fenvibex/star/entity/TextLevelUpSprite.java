/*
 * Shows a two-line banner with the level and target. It slides in from the right, pauses in the
 * centre and slides out to the left. When the whole sequence ends, the scene is told to set up the
 * level view and the text is removed.
 */
package com.fenvibex.star.entity;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.MoveXModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.particle.SpriteParticleSystem;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.util.HorizontalAlign;
import com.orange.util.modifier.IModifier;
import com.fenvibex.star.GameScene;
import com.fenvibex.star.util.FontHelper;
import com.fenvibex.star.util.Res;

public class TextLevelUpSprite
        implements IEntityModifier.IEntityModifierListener {

    public SpriteParticleSystem mPartic;

    public int mLevel, mTask, moveStep;

    private Text mLevelText;

    private GameScene mScene;

    public TextLevelUpSprite(GameScene scene, int level, int task) {
        this.mLevel = level;
        this.mTask = task;
        this.mScene = scene;
        initView();
    }

    private void initView() {
        String text = "关卡：" + mLevel + "\n目标：" + mTask;
        // Used as the text's y, a quarter of the way down the screen.
        float sx = mScene.getCameraHeight() / 4f;
        mLevelText = new Text(mScene.getCameraWidth(), sx, FontHelper.getBitmapFont(), text, Res.FONT_STR_LENGHT, new TextOptions(HorizontalAlign.CENTER), mScene.getVertexBufferObjectManager());
        // The text starts fully off-screen to the right. With a 480-wide camera and 200-wide text,
        // it starts at x 580.
        mLevelText.setX(mScene.getCameraWidth() + mLevelText.getWidthHalf());
        setModifier();
        mScene.attachChild(mLevelText);

    }


    private void setModifier() {
        // The left x that centres the text, 140 in the example; it then leaves to -200.
        float center = mScene.getCameraWidth() / 2f - mLevelText.getWidthHalf();
        MoveXModifier moveXModifier = new MoveXModifier(0.3f, mLevelText.getX(), center);
        moveXModifier.setAutoUnregisterWhenFinished(true);

        DelayModifier delayModifiers=new DelayModifier(0.7f);

        MoveXModifier moveXModifiers = new MoveXModifier(0.3f, center, 0 - mLevelText.getWidth());
        moveXModifiers.setAutoUnregisterWhenFinished(true);

        // This object listens only to the sequence, so onModifierFinished fires once, after about
        // 1.3 s (0.3 + 0.7 + 0.3).
        SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(this,moveXModifier,delayModifiers,moveXModifiers);
        sequenceModifier.setAutoUnregisterWhenFinished(true);
        mLevelText.registerEntityModifier(sequenceModifier);
    }


    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // The level view is set up before the text is detached, so the next state is ready as soon
        // as the banner disappears.
        mScene.setUpLevelView();
        mLevelText.clearEntityModifiers();
        mLevelText.detachSelf();
    }
}
