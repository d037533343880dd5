/*
 * Draws a square star tile that can switch between a normal and a pressed image. It can slide
 * along one axis at a time, with the caller notified when each move finishes. The public fields
 * hold board data that other code reads and writes.
 */
package com.fenvibex.star.entity;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.MoveXModifier;
import com.orange.entity.modifier.MoveYModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.TiledSprite;
import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class StarSprite extends TiledSprite {

    /**
     * Duration in seconds of each slide.
     */
    public static final float MoveX = 0.12f;
    public static final float MoveY = 0.12f;

    public static final int STAR_STATE_NORMAL = 0;
    public static final int STAR_STATE_DROP = 1;
    public static final int STAR_STATE_BOME = 3;
    public static final int STAR_STATE_LEFT = 4;
    public static final int STAR_STATE_OVER = 5;

    /**
     * color is derived from type, and moveStep is left for callers to set.
     */
    public int color, moveStep;
    /**
     * Public board indices that this class never sets.
     */
    public int starI, starJ;
    /**
     * The construction position; the move methods do not update it.
     */
    public float x, y;
    public int state;
    public int type;

    public StarSprite(float pX, float pY, AnimatedSprite normalSprite, AnimatedSprite pressedSprite, VertexBufferObjectManager pVertexBufferObjectManager, float width, int type) {
        // Both regions are joined on normalSprite's texture, so the pressed image must lie on that
        // same texture.
        super(pX, pY, new TiledTextureRegion(normalSprite.getTextureRegion().getTexture(), new ITextureRegion[]{normalSprite.getTextureRegion(), pressedSprite.getTextureRegion()}), pVertexBufferObjectManager);
        // The width is used for both sides, so the star is always square.
        setWidth(width);
        setHeight(width);
        this.type = type;
        // Type 1 to 5 maps to color 0 to 4, for arrays indexed from 0.
        color = type - 1;
        x = pX;
        y = pY;
    }

    /**
     * Slides between the given x values over MoveX seconds and unregisters when done. The listener
     * can start the next step.
     */
    public void startMoveX(float fromX, float toX, IEntityModifier.IEntityModifierListener mModiferListener) {
        MoveXModifier moveXModifier = new MoveXModifier(MoveX, fromX, toX, mModiferListener);
        moveXModifier.setAutoUnregisterWhenFinished(true);
        registerEntityModifier(moveXModifier);
    }


    public void startMoveY(float fromY, float toY, IEntityModifier.IEntityModifierListener mModiferListener) {
        MoveYModifier moveYModifier = new MoveYModifier(MoveY, fromY, toY, mModiferListener);
        moveYModifier.setAutoUnregisterWhenFinished(true);
        registerEntityModifier(moveYModifier);
    }
}
