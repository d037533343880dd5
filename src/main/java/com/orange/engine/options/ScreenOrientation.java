/*
 * Orientations the options can ask for; fixed portrait is the only one.
 */
package com.orange.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
