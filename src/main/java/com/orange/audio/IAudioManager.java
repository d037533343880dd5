package com.orange.audio;

/**
 * Keeps the audio entities made by a factory, so they can be released together.
 */
public interface IAudioManager<T extends IAudioEntity> {
}
