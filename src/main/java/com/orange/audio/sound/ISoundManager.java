package com.orange.audio.sound;

/**
 * Plays short sounds, loaded once, by the ids their factory gave them.
 */
public interface ISoundManager {
	void play(int pSoundID);

	void releaseAll();
}
