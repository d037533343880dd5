package com.orange.entity.text;

import com.orange.util.HorizontalAlign;

/**
 * How a text is laid out when drawn; the drawing stand-in does not need it.
 */
public class TextOptions {

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
