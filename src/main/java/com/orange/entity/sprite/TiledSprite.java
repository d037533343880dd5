/*
 * Adds to Sprite a current tile index and a typed view of its region. The index starts at 0 and
 * any int is accepted; nothing here checks it against the tile count. Changing tiles leaves the
 * size alone, and that size comes from the tiled region, which measures like tile 0.
 */
package com.orange.entity.sprite;

import com.orange.opengl.texture.region.ITiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite that shows one tile of a tiled region at a time, tile 0 first.
 */
public class TiledSprite extends Sprite {

	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() {
		// The cast holds because both constructors accept only an ITiledTextureRegion as the
		// region they pass up.
		return (ITiledTextureRegion) this.getTextureRegion();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}
}
