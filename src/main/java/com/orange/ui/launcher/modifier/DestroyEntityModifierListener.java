/*
 * Plays an outgoing modifier on a scene and then takes the scene out of its group. The constructor
 * clears the scene's modifiers, attaches itself to the given modifier and registers it on the
 * scene. On finish it unhooks itself, hides the entity and detaches the stored scene from the
 * stored group. A null modifier runs that finish path inside the constructor.
 */
package com.orange.ui.launcher.modifier;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.scene.group.SceneGroup;
import com.orange.util.modifier.IModifier;

public class DestroyEntityModifierListener extends BaseTransitionModifierListener {
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public DestroyEntityModifierListener(SceneGroup pSceneGroup, Scene pScene, IEntityModifier pEntityModifier) {
		super(pSceneGroup, pScene, pEntityModifier);

		if(pEntityModifier != null) {
			pScene.clearEntityModifiers();
			pEntityModifier.addModifierListener(this);
			pScene.registerEntityModifier(pEntityModifier);
		} else {			
			// The scene is passed as the entity, so the hide below acts on the scene itself.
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

		// Needed because the constructor's null-modifier path reaches this method with a null
		// modifier.
		if(pEntityModifier != null) {
			pEntityModifier.removeModifierListener(this);
		}

		pEntity.setVisible(false);
		
		// This uses the stored group and scene rather than pEntity, so it assumes the modifier ran
		// on that same scene.
		this.getSceneGroup().detachScene(this.getScene());
	}
}
