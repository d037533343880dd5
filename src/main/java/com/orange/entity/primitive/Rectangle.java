/*
 * Keeps only position and size through RectangularShape; the vertex buffer manager argument is
 * accepted but not stored or passed on.
 */
package com.orange.entity.primitive;

import com.orange.entity.shape.RectangularShape;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * A filled rectangle in the entity's colour.
 */
public class Rectangle extends RectangularShape {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}
}
