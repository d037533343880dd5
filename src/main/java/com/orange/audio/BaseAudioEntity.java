/*
 * Holds the manager that an audio entity was made for, so subclasses can reach it, for example to
 * take themselves out of it on release.
 */
package com.orange.audio;

public abstract class BaseAudioEntity implements IAudioEntity {

	private final IAudioManager<? extends IAudioEntity> mAudioManager;

	public BaseAudioEntity(final IAudioManager<? extends IAudioEntity> pAudioManager) {
		this.mAudioManager = pAudioManager;
	}

	public IAudioManager<? extends IAudioEntity> getAudioManager() {
		return this.mAudioManager;
	}
}
