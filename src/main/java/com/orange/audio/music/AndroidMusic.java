package com.orange.audio.music;

import android.media.MediaPlayer;

/**
 * A music played by a prepared MediaPlayer.
 */
public class AndroidMusic extends IMusic {

	private final AndroidMusicManager mMusicManager;
	private final MediaPlayer mMediaPlayer;

	public AndroidMusic(final AndroidMusicManager pMusicManager, final MediaPlayer pMediaPlayer) {
		super(pMusicManager);
		this.mMusicManager = pMusicManager;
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
	public void pause() {
		this.mMediaPlayer.pause();
	}

	/** Stops and goes back to the start, ready to play again. */
	@Override
	public void stop() {
		this.mMediaPlayer.pause();
		this.mMediaPlayer.seekTo(0);
	}

	@Override
	public void release() {
		this.mMediaPlayer.release();
		this.mMusicManager.remove(this);
	}

	@Override
	public void setOnCompletionListener(final MusicManager.IOnCompletionListener pOnCompletionListener) {
		this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(final MediaPlayer pMediaPlayer) {
				pOnCompletionListener.onCompletion(AndroidMusic.this);
			}
		});
	}
}
