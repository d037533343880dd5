package com.orange.engine.handler.runnable;

import com.orange.engine.handler.IUpdateHandler;

import java.util.ArrayList;

/**
 * Runs, on its next update, the runnables posted to it from any thread.
 */
public class RunnableHandler implements IUpdateHandler {

	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();

	public synchronized void postRunnable(final Runnable pRunnable) {
		this.mRunnables.add(pRunnable);
	}

	@Override
	public synchronized void onUpdate(final float pSecondsElapsed) {
		for (final Runnable runnable : this.mRunnables) {
			runnable.run();
		}
		this.mRunnables.clear();
	}

	@Override
	public synchronized void reset() {
		this.mRunnables.clear();
	}
}
