/*
 * A touchable button that stacks a caption on an animated background sprite inside one entity
 * group. The caption is centred on the sprite. Touches reach the sprite first and then the group's
 * own handling.
 */
package com.fenvibex.star.entity;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.texture.region.ITiledTextureRegion;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.fenvibex.star.util.FontHelper;

public class CustomButton extends EntityGroup {

    private static final String TAG = "onerain";

    private AnimatedSprite bgButtonSprite;
    private Text text;

    /**
     * The size is given both to the group and to the sprite, so both occupy the same area.
     */
    public CustomButton(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, String pTouchButtonName,String text, Scene scene) {
        super(pWidth, pHeight, scene);

        bgButtonSprite = new AnimatedSprite(pX, pY, pWidth, pHeight, pTiledTextureRegion, scene.getVertexBufferObjectManager());
        // The text is first created at the sprite's centre and then moved by half its size. For a
        // 280×100 sprite at 0,0 with a 120×40 caption, the centre is 140,50 and the caption's
        // corner lands at 80,30.
        this.text=new Text(bgButtonSprite.getCentreX(),bgButtonSprite.getCentreY(),FontHelper.getBitmapFont(),text,scene.getVertexBufferObjectManager());
        this.text.setPosition(bgButtonSprite.getCentreX()-this.text.getWidth()/2,bgButtonSprite.getCentreY()-this.text.getHeight()/2);
        attachChild(bgButtonSprite);
        attachChild(this.text);
    }


    /**
     * Identical to the previous constructor except that it takes the concrete TiledTextureRegion
     * type.
     */
    public CustomButton(final float pX, final float pY,final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion, String pTouchButtonName,String text, Scene scene) {
        super(pWidth, pHeight, scene);
        bgButtonSprite = new AnimatedSprite(pX, pY, pWidth, pHeight, pTiledTextureRegion, scene.getVertexBufferObjectManager());
        this.text=new Text(bgButtonSprite.getCentreX(),bgButtonSprite.getCentreY(),FontHelper.getBitmapFont(),text,scene.getVertexBufferObjectManager());
        this.text.setPosition(bgButtonSprite.getCentreX()-this.text.getWidth()/2,bgButtonSprite.getCentreY()-this.text.getHeight()/2);
        attachChild(bgButtonSprite);
        attachChild(this.text);
    }


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // The sprite's result is ignored, and the group's return value decides whether the touch
        // is consumed.
        bgButtonSprite.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
