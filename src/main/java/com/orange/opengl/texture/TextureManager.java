package com.orange.opengl.texture;

import java.util.ArrayList;

/**
 * The textures loaded for the renderer. With no GPU, loading a texture only records it.
 */
public class TextureManager {

	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		if (this.mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		return this.mTexturesLoaded.add(pTexture);
	}
}
