package com.orange.engine.handler;

/**
 * Called by the engine once per update with the seconds since the last one.
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
