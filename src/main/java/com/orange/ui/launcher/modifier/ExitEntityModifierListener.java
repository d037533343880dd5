/*
 * Plays an outgoing modifier on a scene and hides the scene at the end, keeping it attached to its
 * group. The constructor clears the scene's modifiers, attaches itself to the given modifier and
 * registers it. With a null modifier the finish path runs inside the constructor, so the scene is
 * hidden at once. Finishing calls the base hook, unhooks the listener and hides the entity.
 */
package com.orange.ui.launcher.modifier;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.scene.group.SceneGroup;
import com.orange.util.modifier.IModifier;

public class ExitEntityModifierListener extends BaseTransitionModifierListener {
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public ExitEntityModifierListener(SceneGroup pSceneGroup, Scene pScene, IEntityModifier pEntityModifier) {
		super(pSceneGroup, pScene, pEntityModifier);

		if(pEntityModifier != null) {
			pScene.clearEntityModifiers();
			pEntityModifier.addModifierListener(this);
			pScene.registerEntityModifier(pEntityModifier);
		} else {			
			// The scene is passed as the entity, so the hide in the finish path acts on the scene.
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
			pEntityModifier.removeModifierListener(this);
		}

		// Only visibility changes here; the scene stays in its group, unlike the destroy listener.
		pEntity.setVisible(false);
	}
}
