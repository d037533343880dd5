package com.orange.opengl.texture.region;

import com.orange.opengl.texture.ITexture;

/**
 * A rectangle of a texture.
 */
public interface ITextureRegion {
	ITexture getTexture();

	float getWidth();

	float getHeight();
}
