package com.orange.opengl.texture.region;

/**
 * Several regions of one texture shown one at a time; as a region it measures like its first
 * tile.
 */
public interface ITiledTextureRegion extends ITextureRegion {
}
