package com.orange.entity.scene;

import com.orange.content.SceneBundle;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.group.SceneGroup;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One screen of the game. A launcher starts it in its scene group, which calls onSceneCreate; the
 * activity's pause reaches onScenePause; finish ends it through onSceneDestroy, once.
 */
public class Scene extends EntityGroup {

	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private SceneGroup mSceneGroup;
	private boolean mFinished;
	private boolean mInTransition;

	public Scene() {
		super(null);
	}

	@Override
	public Scene getScene() {
		return this;
	}

	public void setSceneGroup(final SceneGroup pSceneGroup) {
		this.mSceneGroup = pSceneGroup;
	}

	@Override
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mSceneGroup.getEngine().getVertexBufferObjectManager();
	}

	public float getCameraWidth() {
		return this.mSceneGroup.getEngine().getCamera().getWidth();
	}

	public float getCameraHeight() {
		return this.mSceneGroup.getEngine().getCamera().getHeight();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : this.mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		super.onUpdate(pSecondsElapsed);
	}

	public void onSceneCreate(final SceneBundle pBundle) {
	}

	public void onScenePause() {
	}

	public void onSceneDestroy() {
	}

	/**
	 * Ends the scene; later calls, also those made from onSceneDestroy, do nothing.
	 */
	public void finish() {
		if (!this.mFinished) {
			this.mFinished = true;
			this.mSceneGroup.finishScene(this);
		}
	}

	/** Touches are not taken while the scene enters or leaves. */
	public void onOverridePendingTransitionStart() {
		this.mInTransition = true;
	}

	public void onOverridePendingTransitionFinish() {
		this.mInTransition = false;
	}

	/**
	 * A touch in scene coordinates, from the engine.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.isIgnoreTouch() || this.mInTransition) {
			return false;
		}
		return this.onTouch(pSceneTouchEvent, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	}
}
