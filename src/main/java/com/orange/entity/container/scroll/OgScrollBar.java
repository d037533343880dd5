package com.orange.entity.container.scroll;

import com.orange.entity.primitive.Rectangle;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * A scroll container's bar: a rectangle its container moves and resizes.
 */
public class OgScrollBar extends Rectangle {

	public OgScrollBar(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}
}
