package com.orange.engine.handler.runnable;

import com.orange.engine.handler.IUpdateHandler;

/**
 * Base of the game's own handlers, which act in their own onUpdate; nothing is posted to it, so
 * its update does nothing.
 */
public class RunnableHandler implements IUpdateHandler {

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
