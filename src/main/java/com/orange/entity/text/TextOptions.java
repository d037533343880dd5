package com.orange.entity.text;

import com.orange.util.HorizontalAlign;

/**
 * How a text is laid out when drawn; the drawing stand-in does not read it.
 */
public class TextOptions {

	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this.mHorizontalAlign = pHorizontalAlign;
	}
}
