package com.orange.entity.layer;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;

/**
 * A group over the whole camera, to stack a scene's parts in.
 */
public class Layer extends EntityGroup {

	public Layer(final Scene pScene) {
		super(pScene.getCameraWidth(), pScene.getCameraHeight(), pScene);
	}
}
