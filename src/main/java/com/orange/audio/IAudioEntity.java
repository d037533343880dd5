package com.orange.audio;

/**
 * Something that plays: a music or a sound.
 */
public interface IAudioEntity {
	void play();

	/** Frees the player; the entity cannot play after this. */
	void release();
}
