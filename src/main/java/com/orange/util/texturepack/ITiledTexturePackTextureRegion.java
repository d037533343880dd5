package com.orange.util.texturepack;

import com.orange.opengl.texture.region.ITiledTextureRegion;

/**
 * A named region of a texture pack (or a whole bitmap), usable as a one-tile tiled region.
 */
public interface ITiledTexturePackTextureRegion extends ITiledTextureRegion {
}
