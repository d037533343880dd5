package com.orange.entity.scene.group;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.entity.Entity;
import com.orange.entity.scene.Scene;
import com.orange.ui.launcher.modifier.DestroyEntityModifierListener;
import com.orange.ui.launcher.modifier.EnterEntityModifierListener;
import com.orange.ui.launcher.modifier.ExitEntityModifierListener;

/**
 * The engine's root: a stack of scenes, the last started on top. Only the top scene is shown and
 * touched; the others stay attached, hidden.
 */
public class SceneGroup extends Entity {

	private final Engine mEngine;

	public SceneGroup(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public Scene getCurrentScene() {
		final int count = this.getChildCount();
		return count == 0 ? null : (Scene) this.getChildByIndex(count - 1);
	}

	public void startScene(final Scene pScene, final SceneBundle pBundle) {
		final Scene current = this.getCurrentScene();
		if (current != null) {
			new ExitEntityModifierListener(this, current, null);
		}
		pScene.setSceneGroup(this);
		this.attachChild(pScene);
		pScene.onSceneCreate(pBundle);
		new EnterEntityModifierListener(this, pScene, null);
	}

	/**
	 * Called by Scene.finish: the scene is destroyed and removed, and the one below shown again.
	 */
	public void finishScene(final Scene pScene) {
		pScene.onSceneDestroy();
		new DestroyEntityModifierListener(this, pScene, null);
		final Scene current = this.getCurrentScene();
		if (current != null) {
			new EnterEntityModifierListener(this, current, null);
		}
	}

	public void detachScene(final Scene pScene) {
		this.detachChild(pScene);
	}
}
