/*
 * Texture-pack region built as a tiled region holding exactly one tile: a region of the given
 * width and height on the texture.
 */
package com.orange.util.texturepack;

import com.orange.opengl.texture.ITexture;
import com.orange.opengl.texture.region.TextureRegion;
import com.orange.opengl.texture.region.TiledTextureRegion;

public class TexturePackTextureRegion extends TiledTextureRegion implements ITiledTexturePackTextureRegion {

	public TexturePackTextureRegion(final ITexture pTexture, final float pWidth, final float pHeight) {
		super(pTexture, new TextureRegion(pTexture, pWidth, pHeight));
	}
}
