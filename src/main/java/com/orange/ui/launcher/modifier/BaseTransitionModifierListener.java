/*
 * Brackets an entity modifier with a scene's transition hooks. The constructor calls
 * onOverridePendingTransitionStart on the scene at once, and onModifierFinished calls
 * onOverridePendingTransitionFinish. The group, scene and modifier are kept so subclasses can
 * reach them through the getters after construction. onModifierStarted does nothing here.
 */
package com.orange.ui.launcher.modifier;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.scene.group.SceneGroup;
import com.orange.util.modifier.IModifier;

public class BaseTransitionModifierListener implements IEntityModifier.IEntityModifierListener {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private SceneGroup mSceneGroup;
	private Scene mScene;
	/**
	 * May be null, in which case subclasses skip registration and run the finish path straight
	 * from their constructors.
	 */
	private IEntityModifier mEntityModifier;

	// ===========================================================
	// Constructors
	// ===========================================================
	
	public BaseTransitionModifierListener(SceneGroup pSceneGroup, Scene pScene, IEntityModifier pEntityModifier) {
		mSceneGroup = pSceneGroup;
		mScene = pScene;
		mEntityModifier = pEntityModifier;
		// This runs before any subclass constructor body, so the start hook always precedes the
		// subclass registering the modifier or finishing at once.
		pScene.onOverridePendingTransitionStart();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	public SceneGroup getSceneGroup() {
		return mSceneGroup;
	}
	
	public Scene getScene() {
		return mScene;
	}

	public IEntityModifier getEntityModifier() {
		return mEntityModifier;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onModifierStarted(IModifier<IEntity> pEntityModifier, IEntity pEntity) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
		// Subclasses call super first, so this hook runs before they remove the listener, hide the
		// entity or detach the scene.
		mScene.onOverridePendingTransitionFinish();
	}
}
