/*
 * Scrollable view that holds one inner content container and moves it under touch, with a vertical
 * and a horizontal scroll bar that follow its position. Items go into the inner container through
 * attachItem, and each add or removal resizes the bars by the ratio of view size to content size.
 * Touch handling runs in order: press records the start and stops any running animation, move
 * shifts the content (or turns a bar drag into a content shift), and release either animates the
 * content back inside the view or flings it. Each movement path moves the bars by the inverse size
 * ratio, so bar and content stay in step.
 */
package com.orange.entity.container.scroll;

import com.orange.entity.IEntity;
import com.orange.entity.container.base.OgContainer;
import com.orange.entity.container.base.OgSuitSizeContainer;
import com.orange.entity.container.listener.OgContainerTouchListener;
import com.orange.entity.modifier.MoveByModifier;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;
import com.orange.util.algorithm.collision.RectangularShapeCollisionChecker;
import com.orange.util.color.Color;

import java.util.Vector;

public class OgScrollContainer extends OgContainer {
    //可以滚动的container
    private OgSuitSizeContainer ogSuitSizeContainer;
    //设置ogSuitSizeContainer的颜色，若果设置你会看见一片颜色，这里设置透明
    private Color ogSuitSizeContainerBackColor = Color.TRANSPARENT;
    /**
     * Listeners are called with every touch event this container receives, after its own scrolling
     * logic has run.
     */
    private Vector<OgContainerTouchListener> ogContainerListeners = new Vector<>();
    //按住时开始时的时间
    private long beginTouchTime;
    //滚动条Color
    private Color scrollBarColor;
    //滚动条被点击后变的颜色
    private Color clickScrollBarColor;
    //初始触摸开始点的坐标
    private float touchBeginX, touchBeginY;
    //移动过程中临时变量
    private float mLastionMotionY;
    /**
     * Last pointer position seen on press or move, so each move event yields only the delta since
     * the previous one.
     */
    private float mLastionMotionX;
    //设置弹性滚动的速度
    private float smoothScrollSpeed = 1;
    //快速滚动的时长
    private float smoothScrollSecond = 2;
    //可否垂直滚动
    private boolean canVerticalScroll = true;
    //可否水平滚动
    private boolean canHorizontalScroll = true;
    //scrollBar的size和宽度
    private float scrollBarSize = 20;
    //手指滑动是滚动的container否能超出本container的视线范围
    private boolean canMoveOut = true;
    //内容超出界限时回弹的时长
    private float modifysecond = 1;
    //滚动条是否一直显示
    private boolean awlayVisableScrollBar = true;
    //滚动条
    private OgScrollBar verticalScrollBar, horizontalScrollBar;
    //垂直轮滚动条是否点击
    boolean verticalBarClick;
    //水平轮滚动条是否点击
    boolean horizontalScrollBarClick;

    /**
     * The content container must exist before init, because initScrollBar calls updateScrollBar,
     * which divides by the content's width and height.
     */
    public OgScrollContainer(float x, float y, float width, float height, Scene scene) {
        super(x, y, width, height, scene);
        scrollBarColor = new Color(1, 1, 1, 0.8f);
        clickScrollBarColor = new Color(0, 0, 0, 0.8f);
        ogSuitSizeContainer = new OgSuitSizeContainer(0, 0, width, height, scene);
        setClippingEnabled(true);
        ogSuitSizeContainer.setBackGroundColor(ogSuitSizeContainerBackColor);
        super.attachChild(ogSuitSizeContainer);
        init();
    }

    public float getSmoothScrollSpeed() {
        return smoothScrollSpeed;
    }

    public void setSmoothScrollSpeed(float smoothScrollSpeed) {
        this.smoothScrollSpeed = smoothScrollSpeed;
    }

    public boolean isCanHorizontalScroll() {
        return canHorizontalScroll;
    }

    public void setCanHorizontalScroll(boolean canHorizontalScroll) {
        this.canHorizontalScroll = canHorizontalScroll;
        // Only the horizontal bar's visibility follows this flag here; scrolling on that axis is
        // also gated by the flag in scrollContainer and smoothScrollByOffset.
        horizontalScrollBar.setVisible(canHorizontalScroll);
    }

    public float getContendWidth() {
        return ogSuitSizeContainer.getWidth();
    }

    public boolean isAwlayVisableScrollBar() {
        return awlayVisableScrollBar;
    }

    public void setAwlayVisableScrollBar(boolean awlayVisableScrollBar) {
        this.awlayVisableScrollBar = awlayVisableScrollBar;
        setScrollBarVisable(awlayVisableScrollBar);
    }

    /**
     * Axes that cannot scroll are left untouched, so a bar hidden for a disabled axis is not shown
     * again by the touch handler.
     */
    private void setScrollBarVisable(boolean awlayVisableScrollBar) {
        if (canVerticalScroll)
            verticalScrollBar.setVisible(awlayVisableScrollBar);
        if (canHorizontalScroll)
            horizontalScrollBar.setVisible(awlayVisableScrollBar);
    }

    @Override
    public IEntity getChildByTag(int pTag) {
        return super.getChildByTag(pTag);
    }

    private void init() {
        initScrollBar();
    }

    //增加元素
    public void attachItem(IEntity iEntity) throws IllegalStateException {
        // Items are added to the inner container, not to this one, so they move when it scrolls;
        // the bar lengths are then recomputed from its new size.
        ogSuitSizeContainer.attachChild(iEntity);
        updateScrollBar();
    }

    //更新滚动条长度
    private void updateScrollBar() {
        // Bar length is the track length scaled by view/content; for example a 400 high view with
        // scrollBarSize 20 and 800 high content gives 400 / 800 * 380 = 190.
        verticalScrollBar.setHeight(getHeight() / ogSuitSizeContainer.getHeight() * getVerticalScrollBarDefaultHeight());
        horizontalScrollBar.setWidth(getWidth() / ogSuitSizeContainer.getWidth() * getHorizontalScrollBarDefaultWidth());
    }

    //根据Height和scrollBarSize得到滚动条的默认高度
    private float getVerticalScrollBarDefaultHeight() {
        return getHeight() - scrollBarSize;
    }

    //根据Height和scrollBarSize得到滚动条的默认宽度
    private float getHorizontalScrollBarDefaultWidth() {
        return getWidth() - scrollBarSize;
    }

    //初始化滚动条
    private void initScrollBar() {
        // The vertical bar sits along the right edge and the horizontal one along the bottom; both
        // tracks are shortened by scrollBarSize so the bars do not overlap in the corner.
        float vX = getWidth() - scrollBarSize;
        float vY = 0;
        float vWidth = scrollBarSize;
        float vHeight = getHeight() - scrollBarSize;
        verticalScrollBar = new OgScrollBar(vX, vY, vWidth, vHeight, getVertexBufferObjectManager());
        float hX = 0;
        float hY = getHeight() - scrollBarSize;
        float hWidth = getWidth() - scrollBarSize;
        float hHeight = scrollBarSize;
        horizontalScrollBar = new OgScrollBar(hX, hY, hWidth, hHeight, getVertexBufferObjectManager());
        setScrollBarColor(scrollBarColor);
        updateScrollBar();
        // The bars are attached after the content container, so they come later in this
        // container's child list.
        super.attachChild(verticalScrollBar);
        super.attachChild(horizontalScrollBar);
    }

    public void setScrollBarColor(Color srollBarcolor) {
        scrollBarColor = srollBarcolor;
        verticalScrollBar.setColor(scrollBarColor);
        // Alpha is applied separately from the same color so the bars take the color's
        // transparency, 0.8 by default.
        verticalScrollBar.setAlpha(scrollBarColor.getAlpha());
        horizontalScrollBar.setColor(scrollBarColor);
        horizontalScrollBar.setAlpha(scrollBarColor.getAlpha());
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        // Removal goes to the inner container, matching attachItem, and the bars are resized since
        // the content size may change.
        boolean success = ogSuitSizeContainer.detachChild(pEntity);
        updateScrollBar();
        return success;
    }

    @Override
    public void detachChildren() {
        ogSuitSizeContainer.detachChildren();
        updateScrollBar();
    }

    public boolean isCanVerticalScroll() {
        return canVerticalScroll;
    }

    public void setCanVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
    }

    @Override
    protected final void onSceneTouchEventToDo(TouchEvent pSceneTouchEvent, float pX, float pY) {
        // A new press cancels any fling or snap-back animation so the content stops where the
        // finger lands.
        if (isTouchContainerArea() && pSceneTouchEvent.isActionDown()) {
            beginTouchTime = System.currentTimeMillis();
            clearAllModifiers();
            setScrollBarVisable(true);
            touchBeginX = pX;
            touchBeginY = pY;
            mLastionMotionX = pX;
            mLastionMotionY = pY;
            checkScrollBarClick(pSceneTouchEvent);
        }
        if (isTouchContainerArea() && pSceneTouchEvent.isActionMove()) {
            float changeX = pX - mLastionMotionX;
            float changeY = pY - mLastionMotionY;
            mLastionMotionX = pX;
            mLastionMotionY = pY;
            // When a bar was grabbed, the finger delta is a bar movement, converted to the
            // matching content movement with the opposite sign, and the other axis is locked.
            if (verticalBarClick) {
                //判断垂直滚动条是否点击
                changeY = getMoveOffSetByMoveVerticalScrollBar(changeY);
                changeX = 0;
            } else if (horizontalScrollBarClick) {
                changeX = getMoveOffSetByHorizontalScrollBar(changeX);
                changeY = 0;
            }
            scrollContainer(changeX, changeY);
        }

        // Runs on release and also on any event while isTouchContainerArea is false, so leaving
        // the area ends the gesture like lifting the finger.
        if (pSceneTouchEvent.isActionUp() || !isTouchContainerArea()) {
            setScrollBarColor(scrollBarColor);
            if (!awlayVisableScrollBar)
                setScrollBarVisable(false);
            // Snap-back takes priority: a fling is only started when the content is already within
            // the view's bounds.
            if (!checkAndModifyOutView()) {
                long time = System.currentTimeMillis() - beginTouchTime;
                if (time < 2000) {
                    float currentSpeedTime = 1000 * smoothScrollSecond;
                    float deltaX = pX - touchBeginX;
                    float deltaY = pY - touchBeginY;
                    // Estimated distance from the overall drag; with smoothScrollSecond 2, a 100
                    // px drag over 200 ms gives 100 * 2 / 200 * 2000 / 2 = 1000 px.
                    float speedX = deltaX * smoothScrollSecond / time * currentSpeedTime / 2;
                    float speedY = deltaY * smoothScrollSecond / time * currentSpeedTime / 2;
                    // Drags that would fling 5 px or less on both axes start no animation.
                    if (Math.abs(speedX) > 5 || Math.abs(speedY) > 5) {
                        smoothScrollByOffsetNotOut(speedX, speedY, smoothScrollSecond);
                    }
                }
            }
        }
        listenerPerform(pSceneTouchEvent, pX, pY);
    }

    private void listenerPerform(TouchEvent pSceneTouchEvent, float pX, float pY) {
        for (OgContainerTouchListener l : ogContainerListeners) {
            l.touchPerform(pSceneTouchEvent, pX, pY);
        }
    }

    //check click is on scrollBar
    private void checkScrollBarClick(TouchEvent pSceneTouchEvent) {
        // Bars can only be grabbed while they are always visible; otherwise both flags keep their
        // previous values.
        if (awlayVisableScrollBar) {
            if (canHorizontalScroll)
                if (horizontalScrollBarClick = RectangularShapeCollisionChecker.checkContains(horizontalScrollBar, pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    horizontalScrollBar.setColor(clickScrollBarColor);
                }
            if (canVerticalScroll)
                if (verticalBarClick = RectangularShapeCollisionChecker.checkContains(verticalScrollBar, pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    verticalScrollBar.setColor(clickScrollBarColor);
                }
        }
    }

    //快速滚动时不能让内容滚动出界限
    private void smoothScrollByOffsetNotOut(float offsetX, float offsetY, float scrollSecond) {

        // Clamps the fling target: if the content's top would pass 0 it lands at 0, and if its
        // bottom would rise above the view's bottom it lands flush with it; for Y = -50 and offset
        // 200 the target 150 > 0 gives offset 50.
        float judgeNextY = ogSuitSizeContainer.getY() + offsetY;
        if (judgeNextY > 0) {
            offsetY = -ogSuitSizeContainer.getY();
        } else if (judgeNextY + ogSuitSizeContainer.getHeight() < getHeight()) {
            offsetY = -(ogSuitSizeContainer.getY() + ogSuitSizeContainer.getHeight() - getHeight());
        }
        float judgeNextX = ogSuitSizeContainer.getX() + offsetX;
        if (judgeNextX > 0) {
            offsetX = -ogSuitSizeContainer.getX();
        } else if (judgeNextX + ogSuitSizeContainer.getWidth() < getWidth()) {
            offsetX = -(ogSuitSizeContainer.getX() + ogSuitSizeContainer.getWidth() - getWidth());
        }
        smoothScrollByOffset(offsetX, offsetY, scrollSecond);
    }

    //检测是否滑动出界限
    private boolean checkAndModifyOutView() {
        boolean isHasOut = false;
        float offsetX = 0;
        float offsetY = 0;
        // Content top below the view's top (Y > 0) is pulled back up; otherwise a bottom edge
        // above the view's bottom is pulled down, so Y = 30 gives offsetY = -30.
        if (canVerticalScroll) {
            if (ogSuitSizeContainer.getY() > 0) {
                offsetY = -ogSuitSizeContainer.getY();
                isHasOut = true;
            } else if (ogSuitSizeContainer.getBottomY() < getHeight()) {
                offsetY = -(ogSuitSizeContainer.getBottomY() - getHeight());
                isHasOut = true;
            }
        }
        if (canHorizontalScroll) {
            if (ogSuitSizeContainer.getX() > 0) {
                offsetX = -ogSuitSizeContainer.getX();
                isHasOut = true;
            } else if (ogSuitSizeContainer.getRightX() < getWidth()) {
                offsetX = -(ogSuitSizeContainer.getRightX() - getWidth());
                isHasOut = true;
            }
        }
        if (isHasOut)
            smoothScrollByOffset(offsetX, offsetY, modifysecond);
        return isHasOut;
    }

    /**
     * offsetX,offsetY是手指移动时的像素点的distance
     */
    public void scrollContainer(float offsetX, float offsetY) {
        // Direct scrolling cancels running animations so they do not fight the finger.
        clearAllModifiers();
        if (canVerticalScroll && offsetY != 0) {
            ogSuitSizeContainer.setY(ogSuitSizeContainer.getY() + offsetY);
            // The bar moves opposite to the content by view/content; with a 400 view and 800
            // content, content moving -20 moves the bar +10.
            verticalScrollBar.setY(verticalScrollBar.getY() + getVerticalScrollBarMoveOffset(offsetY));
        }
        if (canHorizontalScroll && offsetX != 0) {
            ogSuitSizeContainer.setX(ogSuitSizeContainer.getX() + offsetX);
            horizontalScrollBar.setX(horizontalScrollBar.getX() + getHorizontalScrollBarMoveOffset(offsetX));
        }
    }

    private float getVerticalScrollBarMoveOffset(float changeY) {
        return -changeY * getHeight() / ogSuitSizeContainer.getHeight();
    }

    /**
     * Inverse of the bar offset: dragging the bar +10 with 400 view and 800 content gives content
     * -20, which scrollContainer turns back into a +10 bar move, so the bar follows the finger.
     */
    private float getMoveOffSetByMoveVerticalScrollBar(float changeY) {
        return -changeY * ogSuitSizeContainer.getHeight() / getHeight();
    }

    private float getHorizontalScrollBarMoveOffset(float changeX) {
        return -changeX * getWidth() / ogSuitSizeContainer.getWidth();
    }

    private float getMoveOffSetByHorizontalScrollBar(float changeX) {
        return -changeX * ogSuitSizeContainer.getWidth() / getWidth();
    }

    /**
     * offsetX,offsetY是快速滚动的position的offset,
     */
    public void smoothScrollByOffset(float offsetX, float offsetY, float speed) {
        // The bars and the content each get their own MoveByModifier with the same duration, so
        // they finish together; speed is a duration in seconds.
        clearAllModifiers();
        if (canVerticalScroll) {
            MoveByModifier requestVerticalScrollBarMoveByModifier = new MoveByModifier(speed, 0, getVerticalScrollBarMoveOffset(offsetY));
            verticalScrollBar.registerEntityModifier(requestVerticalScrollBarMoveByModifier);
        } else {
            // A disabled axis gets no bar animation and its content offset is zeroed, so the
            // content only moves on enabled axes.
            offsetY = 0;
        }
        if (canHorizontalScroll) {
            MoveByModifier requestHorizontalScrollBarMoveByModifier = new MoveByModifier(speed, getHorizontalScrollBarMoveOffset(offsetX), 0);
            horizontalScrollBar.registerEntityModifier(requestHorizontalScrollBarMoveByModifier);
        } else {
            offsetX = 0;
        }
        MoveByModifier requestMoveByModifier = new MoveByModifier(speed, offsetX, offsetY);
        ogSuitSizeContainer.registerEntityModifier(requestMoveByModifier);
    }


    /**
     * All three entities are cleared together because their animations are always started as a
     * set.
     */
    private void clearAllModifiers() {
        ogSuitSizeContainer.clearEntityModifiers();
        verticalScrollBar.clearEntityModifiers();
        horizontalScrollBar.clearEntityModifiers();
    }

    public void addListener(OgContainerTouchListener ogContainerTouchListener) {
        // Duplicates are not checked, so a listener added twice is called twice for each touch
        // event.
        ogContainerListeners.addElement(ogContainerTouchListener);
    }
}
