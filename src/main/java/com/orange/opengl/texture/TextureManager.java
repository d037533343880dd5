package com.orange.opengl.texture;

/**
 * The textures loaded for the renderer. With no GPU there is nothing to upload, so loading a
 * texture, already read from its file, does nothing more.
 */
public class TextureManager {

	public void loadTexture(final ITexture pTexture) {
	}
}
