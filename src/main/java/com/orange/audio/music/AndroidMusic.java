/*
 * Wraps one MediaPlayer: play and isPlaying go straight to it, and release frees the player and
 * then drops this music from its manager.
 */
package com.orange.audio.music;

import android.media.MediaPlayer;

/**
 * A music played by a prepared MediaPlayer.
 */
public class AndroidMusic extends IMusic {

	private final MediaPlayer mMediaPlayer;

	public AndroidMusic(final AndroidMusicManager pMusicManager, final MediaPlayer pMediaPlayer) {
		super(pMusicManager);
		this.mMediaPlayer = pMediaPlayer;
	}

	@Override
	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	@Override
	public void play() {
		this.mMediaPlayer.start();
	}

	@Override
	public void release() {
		// The cast holds because the constructor only accepts an AndroidMusicManager, which is a
		// MusicManager.
		this.mMediaPlayer.release();
		((MusicManager) this.getAudioManager()).remove(this);
	}

	@Override
	public void setOnCompletionListener(final MusicManager.IOnCompletionListener pOnCompletionListener) {
		// The listener is handed this music rather than the player.
		this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(final MediaPlayer pMediaPlayer) {
				pOnCompletionListener.onCompletion(AndroidMusic.this);
			}
		});
	}
}
