package com.orange.audio.music;

/**
 * The music manager for musics played by Android's MediaPlayer.
 */
public class AndroidMusicManager extends MusicManager {
}
