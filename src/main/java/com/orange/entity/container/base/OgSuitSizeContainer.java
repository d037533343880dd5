/*
 * Container that grows to fit its children: after each attach it extends its width and height to
 * the child's right and bottom edges. It never shrinks, and its touch hook does nothing.
 */
package com.orange.entity.container.base;

import com.orange.entity.IEntity;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;

public class OgSuitSizeContainer extends OgContainer {

    /**
     * For example, a 100 by 50 container given a child with right edge 120 and bottom 40 becomes
     * 120 by 50. The setWidth call also resizes the background.
     */
    private void updateSize(IEntity pEntity) {
        if (pEntity.getRightX() > getWidth()) {
            setWidth(pEntity.getRightX());
        }
        if (pEntity.getBottomY() > getHeight()) {
            setHeight(pEntity.getBottomY());
        }
    }

    public OgSuitSizeContainer(float pX, float pY, float pWidth,
                               float pHeight, Scene scene) {
        super(pX, pY, pWidth, pHeight, scene);
    }

    @Override
    protected void onSceneTouchEventToDo(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

    }

    @Override
    public void attachChild(IEntity pEntity, int pIndex) throws IllegalStateException {
        super.attachChild(pEntity, pIndex);
        updateSize(pEntity);
    }

    @Override
    public void attachChild(IEntity pEntity) throws IllegalStateException {
        super.attachChild(pEntity);
        updateSize(pEntity);
    }

}
