package com.orange.entity.shape;

import com.orange.entity.Entity;

/**
 * An entity drawn as a rectangle of its own size: sprites, rectangles, lines and texts.
 */
public abstract class RectangularShape extends Entity {

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
