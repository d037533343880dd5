/*
 * Plays sounds from one SoundPool that plays at most eight streams at once; releaseAll frees the
 * whole pool.
 */
package com.orange.audio.sound;

import android.media.SoundPool;

public class AndroidSoundManager implements ISoundManager {

	private static final int MAX_STREAMS = 8;

	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();

	public int load(final String pPath) {
		return this.mSoundPool.load(pPath, 1);
	}

	@Override
	public void play(final int pSoundID) {
		// Full volume on both sides, priority 1, no loop, normal rate.
		this.mSoundPool.play(pSoundID, 1, 1, 1, 0, 1);
	}

	@Override
	public void releaseAll() {
		this.mSoundPool.release();
	}
}
