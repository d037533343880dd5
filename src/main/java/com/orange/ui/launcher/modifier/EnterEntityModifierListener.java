/*
 * Shows a scene and plays an incoming modifier on it. The scene is made visible before the
 * modifier is attached, so it is visible for the whole animation. The modifier replaces the
 * scene's current modifiers, and this listener unhooks itself when finished. A null modifier
 * finishes at once, still calling the base finish hook. Unlike the exit and destroy listeners,
 * finishing leaves visibility and group membership unchanged.
 */
package com.orange.ui.launcher.modifier;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.scene.group.SceneGroup;
import com.orange.util.modifier.IModifier;

public class EnterEntityModifierListener extends BaseTransitionModifierListener {
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public EnterEntityModifierListener(SceneGroup pSceneGroup, Scene pScene, IEntityModifier pEntityModifier) {
		super(pSceneGroup, pScene, pEntityModifier);

		pScene.setVisible(true);

		if(pEntityModifier != null) {
			pScene.clearEntityModifiers();
			pEntityModifier.addModifierListener(this);
			pScene.registerEntityModifier(pEntityModifier);
		} else {			
			// The scene is passed as the entity, so the finish path sees the scene that was just
			// shown.
			onModifierFinished(pEntityModifier, pScene);
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onModifierStarted(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
		super.onModifierStarted(pEntityModifier, pEntity);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
		super.onModifierFinished(pEntityModifier, pEntity);

		if(pEntityModifier != null) {
			// Removing itself keeps a reused modifier from calling back this listener on a later
			// transition.
			pEntityModifier.removeModifierListener(this);
		}
	}
}
