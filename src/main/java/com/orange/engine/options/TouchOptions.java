package com.orange.engine.options;

/**
 * How touches reach the engine. No caller asks for multi-touch, so touches are single.
 */
public class TouchOptions {

	public boolean needsMultiTouch() {
		return false;
	}
}
