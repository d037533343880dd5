/*
 * Abstract base for music entities on top of BaseAudioEntity. It passes its manager to the base
 * constructor and leaves subclasses to report whether playback is running and to accept a
 * completion listener.
 */
package com.orange.audio.music;

import com.orange.audio.BaseAudioEntity;
import com.orange.audio.IAudioEntity;
import com.orange.audio.IAudioManager;

public abstract class IMusic extends BaseAudioEntity{

	// ===========================================================
	// Fields & Constructors
	// ===========================================================

	public IMusic(IAudioManager<? extends IAudioEntity> pAudioManager) {
		super(pAudioManager);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public abstract boolean isPlaying();

	public abstract void setOnCompletionListener(final MusicManager.IOnCompletionListener pOnCompletionListener);

}
