/*
 * Keeps musics so releaseAll can free them together; every method locks on the manager.
 */
package com.orange.audio.music;

import com.orange.audio.IAudioManager;

import java.util.ArrayList;

public class MusicManager implements IAudioManager<IMusic> {

	private final ArrayList<IMusic> mMusics = new ArrayList<IMusic>();

	public synchronized void add(final IMusic pMusic) {
		this.mMusics.add(pMusic);
	}

	public synchronized boolean remove(final IMusic pMusic) {
		return this.mMusics.remove(pMusic);
	}

	public synchronized void releaseAll() {
		// Iterates a copy because a music's release may call remove on this list; the lock is
		// reentrant, so that call does not block.
		for (final IMusic music : new ArrayList<IMusic>(this.mMusics)) {
			music.release();
		}
		this.mMusics.clear();
	}

	public interface IOnCompletionListener {
		void onCompletion(IMusic pMusic);
	}
}
