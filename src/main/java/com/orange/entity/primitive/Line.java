package com.orange.entity.primitive;

import com.orange.entity.shape.RectangularShape;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * A line from (x1, y1) to (x2, y2) in the entity's colour; its box spans the two ends.
 */
public class Line extends RectangularShape {

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1);
	}
}
