/*
 * Builds the full-screen failure overlay. A dark translucent backdrop sits under a centred image,
 * with a caption above it and a pulsing button below it. A touch-down inside the button removes
 * the overlay, finishes the game scene and then closes the activity.
 */
package com.fenvibex.star.entity;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.util.HorizontalAlign;
import com.orange.util.color.Color;
import com.fenvibex.star.GameScene;
import com.fenvibex.star.MainActivity;
import com.fenvibex.star.util.FontHelper;
import com.fenvibex.star.util.GameUtil;
import com.fenvibex.star.util.Res;

public class ResumeLayout extends EntityGroup {

    private GameScene mScene;

    public ResumeLayout(GameScene scene) {
        super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
        this.mScene = scene;
        // Lets the group receive touches, so onAreaTouched below runs.
        setIgnoreTouch(false);
        // Must be assigned here because every child created below uses it.
        vertexBuffer = scene.getVertexBufferObjectManager();

        Rectangle rec = new Rectangle(0, 0, scene.getCameraWidth(), scene.getCameraHeight(), vertexBuffer);
        rec.setColor(Color.BLACK);
        rec.setAlpha(0.85f);
        attachChild(rec);


        // The image is 5/8 of the camera width and 1.5/8 of its height, centred. With a 480×800
        // camera it is 300×150 and spans y 325 to 475.
        AnimatedSprite spr = new AnimatedSprite(0, 0, scene.getCameraWidth() * 5 / 8f, scene.getCameraHeight() * 1.5f / 8, "over_star", vertexBuffer);
        spr.setCentrePosition(scene.getCameraWidth() / 2f, scene.getCameraHeight() / 2f);
        attachChild(spr);

        // The starting y of borderY is replaced at once. The caption's bottom is placed 50 above
        // the image, which gives y 275 in the example.
        Text text = new Text(0, borderY, FontHelper.getBitmapFont(), "勇往直前，誓死通关", Res.FONT_STR_LENGHT, new TextOptions(HorizontalAlign.CENTER), vertexBuffer);
        text.setCentrePositionX(scene.getCameraWidth() / 2f);
        text.setBottomPositionY(spr.getY() - 50);
        attachChild(text);


        AnimatedSprite sprite = new AnimatedSprite(0, 0, 280, 100, "button", vertexBuffer);
        customButton = new CustomButton(0, 0, 280, 100, sprite.getTiledTextureRegion(), "font_ok_btn", "通关失败", scene);
        customButton.setX(scene.getCameraWidth() / 2f - customButton.getWidth() / 2);
        // Placed 40 below the image, so y 515 in the example.
        customButton.setY(spr.getBottomY() + 40);

        setStarScale(customButton);
        attachChild(customButton);

    }

    private void setStarScale(CustomButton sprite) {
        // Pulses between scale 1.0 and 1.1 over 0.4 s each way. The loop has no count, so it keeps
        // repeating while the button is attached.
        ScaleModifier scaleUpModifier = new ScaleModifier(0.4f, 1.0f, 1.1f);
        ScaleModifier scaleDownModifier = new ScaleModifier(0.4f, 1.1f, 1.0f);

        SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(scaleUpModifier, scaleDownModifier);
        LoopEntityModifier loopEntityModifier = new LoopEntityModifier(sequenceModifier);
        loopEntityModifier.setAutoUnregisterWhenFinished(true);
        sprite.registerEntityModifier(loopEntityModifier);
    }


    private float x;
    private float y;
    private float borderX = 30;
    private float borderY = 40;
    VertexBufferObjectManager vertexBuffer;
    CustomButton customButton;


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionDown()) {
            // Scene coordinates are compared with the button's own x and y, so the hit test only
            // lines up while this group sits at the scene origin.
            x = pSceneTouchEvent.getX();
            y = pSceneTouchEvent.getY();

            if (GameUtil.isClick(x, y, customButton.getX(), customButton.getY(), customButton.getWidth(), customButton.getHeight())) {
                // The overlay is detached before the scene is finished, and the activity is
                // finished last.
                mScene.detachChild(ResumeLayout.this);
                mScene.finish();
                setVisible(false);
                MainActivity.getContext().finish();
            }

        }
        // Always consumes the touch, so nothing beneath the overlay reacts while it is shown.
        return true;
    }

}
