/*
 * Adds two constructors to the tiled sprite that take a region name instead of a region and look
 * it up through RegionRes.getRegion; every form hands its arguments on to TiledSprite unchanged.
 */
package com.orange.entity.sprite;

import com.orange.opengl.texture.region.ITiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.RegionRes;

/**
 * A tiled sprite, also built from the name of a region loaded by RegionRes.
 */
public class AnimatedSprite extends TiledSprite {

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * The name must already be loaded through RegionRes, because this chain reaches Sprite, which
	 * reads the region's width and height to size the sprite.
	 */
	public AnimatedSprite(final float pX, final float pY, final String pRegionName, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, RegionRes.getRegion(pRegionName), pVertexBufferObjectManager);
	}

	/**
	 * The given size is used as is, and the looked-up region is only stored.
	 */
	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final String pRegionName, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pWidth, pHeight, RegionRes.getRegion(pRegionName), pVertexBufferObjectManager);
	}
}
