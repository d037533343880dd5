/*
 * Builds a dialog as a layer: a black shadow covering the layer, with an optional title, message
 * and button row stacked above it. Each fluent setter builds one group using the current gap.
 * create() stacks those groups and centres them once, and show() calls create(), attaches the
 * layer to its scene and fades the shadow in. dismiss() detaches the layer but keeps the built
 * groups, so a later show() reuses them.
 */
package com.orange.entity.layer;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.ButtonSprite;
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.util.color.Color;

/**
 * 对话框
 */
public class DialogLayer extends MatchLayer {

	private static final int GAP = 30;

	private EntityGroup dialogGroup;
	private EntityGroup titleGroup;
	private EntityGroup msgGroup;
	private EntityGroup buttonGroup;

	private Text positiveButtonText;
	private Text negativeButtonText;

	private ButtonSprite positiveButton;
	private ButtonSprite negativeButton;
	private Rectangle shadow;

	private VertexBufferObjectManager mVertexBufferObjectManager;

	/**
	 * The gap is read when each setter runs, so setGap only affects groups built after it is
	 * called.
	 */
	private int gap = GAP;
	private boolean isCreate = false;
	private boolean isShowing = false;

	/**
	 * A button set with a null listener gets this listener, so clicking it closes the dialog.
	 */
	private ButtonSprite.OnClickListener dismissOnClickListener = new ButtonSprite.OnClickListener() {
		@Override
		public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			DialogLayer.this.dismiss();
		}
	};

	public DialogLayer(Scene pScene) {
		super(pScene);
		mVertexBufferObjectManager = pScene.getVertexBufferObjectManager();
		dialogGroup = new EntityGroup(pScene);
		initView();
		setIgnoreTouch(false);
	}

	public boolean isShowing() {
		return isShowing;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int pGap) {
		gap = pGap;
	}

	private void initView() {
		// The shadow takes the layer's size at construction and starts fully transparent.
		shadow = new Rectangle(0, 0, getWidth(), getHeight(), mVertexBufferObjectManager);
		shadow.setColor(Color.BLACK);
		shadow.setAlpha(0);
		attachChild(shadow);
	}

	public DialogLayer setTitle(Text pText, String pStyle) {
		titleGroup = new EntityGroup(getScene());
		float textHeightScaled = pText.getHeightScaled();
		AnimatedSprite titleBg = new AnimatedSprite(0, 0, pStyle, mVertexBufferObjectManager);
		// The background height is the text height plus one gap above and one below; e.g. a 40 px
		// text with gap 30 gives 100. The text is indented by the gap and centred vertically on
		// the background.
		titleBg.setHeight(textHeightScaled + gap * 2);
		pText.setX(gap);
		pText.setCentrePositionY(titleBg.getCentreY());

		titleGroup.attachChild(titleBg);
		titleGroup.attachChild(pText);
		titleGroup.setWrapSize();
		return this;
	}

	public DialogLayer setMessage(Text pText, String pStyle) {
		msgGroup = new EntityGroup(getScene());
		float textHeightScaled = pText.getHeightScaled();
		AnimatedSprite msgBg = new AnimatedSprite(0, 0, pStyle, mVertexBufferObjectManager);
		msgBg.setHeight(textHeightScaled + gap * 2);
		pText.setX(gap);
		pText.setCentrePositionY(msgBg.getCentreY());
		msgGroup.attachChild(msgBg);
		msgGroup.attachChild(pText);
		msgGroup.setWrapSize();
		return this;
	}

	public DialogLayer setPositiveButton(Text pText, String pStyle, String pBtnBgStyle, ButtonSprite.OnClickListener pOnClickListener) {
		positiveButtonText = pText;
		positiveButton = new ButtonSprite(0, 0, pStyle, mVertexBufferObjectManager);
		// The first button set builds the row. Its background is the button height plus one gap,
		// and the button is centred horizontally on it.
		if (buttonGroup == null) {
			buttonGroup = new EntityGroup(getScene());
			float buttonHeight = positiveButton.getHeight();
			AnimatedSprite positiveBtnBg = new AnimatedSprite(0, 0, pBtnBgStyle, mVertexBufferObjectManager);
			positiveBtnBg.setHeight(buttonHeight + gap);
			positiveButton.setCentrePositionX(positiveBtnBg.getCentreX());
			buttonGroup.attachChild(positiveBtnBg);
			buttonGroup.setWrapSize();
		} else {
			// When the row already exists, the other button moves to the left edge at the gap and
			// this one is right-aligned one gap in; e.g. row right 600 with gap 30 puts its right
			// edge at 570.
			negativeButton.setX(gap);
			positiveButton.setRightPositionX(buttonGroup.getRightX() - gap);
		}

		if (pOnClickListener != null) {
			positiveButton.setOnClickListener(pOnClickListener);
		} else {
			positiveButton.setOnClickListener(dismissOnClickListener);
		}
		positiveButton.setCentrePositionY(buttonGroup.getCentreY());

		buttonGroup.attachChild(positiveButton);
		// The text is only attached here. create() centres it on the button once the button
		// positions are final.
		buttonGroup.attachChild(positiveButtonText);
		return this;
	}

	public DialogLayer setNegativeButton(Text pText, String pStyle, String pBtnBgStyle, ButtonSprite.OnClickListener pOnClickListener) {
		negativeButtonText = pText;
		negativeButton = new ButtonSprite(0, 0, pStyle, mVertexBufferObjectManager);
		if (buttonGroup == null) {
			buttonGroup = new EntityGroup(getScene());
			float buttonHeight = negativeButton.getHeight();
			AnimatedSprite negativeBtnBg = new AnimatedSprite(0, 0, pBtnBgStyle, mVertexBufferObjectManager);
			negativeBtnBg.setHeight(buttonHeight + gap);
			negativeButton.setCentrePositionX(negativeBtnBg.getCentreX());
			buttonGroup.attachChild(negativeBtnBg);
			buttonGroup.setWrapSize();
		} else {
			positiveButton.setX(gap);
			negativeButton.setRightPositionX(buttonGroup.getRightX() - gap);
		}

		if (pOnClickListener != null) {
			negativeButton.setOnClickListener(pOnClickListener);
		} else {
			negativeButton.setOnClickListener(dismissOnClickListener);
		}
		negativeButton.setCentrePositionY(buttonGroup.getCentreY());

		buttonGroup.attachChild(negativeButton);
		buttonGroup.attachChild(negativeButtonText);
		return this;
	}

	public DialogLayer create() {
		// Later calls return without restacking or recentring.
		if (!isCreate) {
			isCreate = true;
			// Each group's top is placed at the bottom of the group above it, so the order is
			// title, message, buttons, and absent groups leave no space.
			if (titleGroup != null) {
				if (msgGroup != null) {
					msgGroup.setY(titleGroup.getBottomY());
				} else if (buttonGroup != null) {
					buttonGroup.setY(titleGroup.getBottomY());
				}
				dialogGroup.attachChild(titleGroup);
			}

			if (msgGroup != null) {
				if (buttonGroup != null) {
					buttonGroup.setY(msgGroup.getBottomY());
				}
				dialogGroup.attachChild(msgGroup);
			}

			if (buttonGroup != null) {
				if (positiveButtonText != null) {
					positiveButtonText.setCentrePosition(positiveButton.getCentreX(), positiveButton.getCentreY());
				}
				if (negativeButtonText != null) {
					negativeButtonText.setCentrePosition(negativeButton.getCentreX(), negativeButton.getCentreY());
				}
				dialogGroup.attachChild(buttonGroup);
			}

			// After sizing to the children, the transform centres are reset to the new size, and
			// then the dialog is centred in the layer.
			dialogGroup.setWrapSize();
			dialogGroup.resetRotationCenter();
			dialogGroup.resetScaleCenter();
			dialogGroup.resetSkewCenter();
			dialogGroup.setCentrePosition(getCentreX(), getCentreY());

			attachChild(dialogGroup);
		}
		return this;
	}

	public void show() {
		if (!isShowing) {
			isShowing = true;
			create();
			getScene().attachChild(this);
			// On each show the shadow alpha animates from 0 to 0.5 over 0.4 seconds.
			shadow.registerEntityModifier(new AlphaModifier(0.4f, 0f, 0.5f));
		}
	}

	public void dismiss() {
		isShowing = false;
		detachSelf();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Every touch on this layer is reported as handled, wherever it lands.
		return true;
	}
}
