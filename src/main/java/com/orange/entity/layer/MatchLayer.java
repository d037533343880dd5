package com.orange.entity.layer;

import com.orange.entity.scene.Scene;

/**
 * A layer matched to its scene's camera, for what is laid out against the whole screen.
 */
public class MatchLayer extends Layer {

	public MatchLayer(final Scene pScene) {
		super(pScene);
	}
}
