package com.orange.engine.options;

/**
 * Which side of the design size follows the screen's shape. CHANGE_WIDTH keeps the height and
 * widens or narrows the camera to the screen's aspect.
 */
public enum PixelPerfectMode {
	CHANGE_WIDTH
}
