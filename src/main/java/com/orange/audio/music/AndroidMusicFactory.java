/*
 * Builds music objects from a file or an asset path. Both paths create a MediaPlayer, point it at
 * the data, prepare it synchronously, wrap it in AndroidMusic and add it to the given manager
 * before returning it. Asset paths get a base-path prefix, which onCreate resets to empty. The
 * casts require an AndroidMusicManager and an AndroidFileManage.
 */
package com.orange.audio.music;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.orange.util.file.AndroidFileManage;
import com.orange.util.file.IFileManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AndroidMusicFactory implements IMusicFactory{

	// ===========================================================
	// Fields
	// ===========================================================

	String sAssetBasePath = "";

	// ===========================================================
	// Constructors
	// ===========================================================

	public AndroidMusicFactory() {
		
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void setAssetBasePath(final String pAssetBasePath) {
		// An empty value or one like "sfx/" is accepted, so joining it with "a.ogg" gives "a.ogg"
		// or "sfx/a.ogg". A value like "sfx" throws.
		if(pAssetBasePath.endsWith("/") || pAssetBasePath.length()==0)
			this.sAssetBasePath = pAssetBasePath;
		else
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
	}

	@Override
	public String getAssetBasePath(){
		return this.sAssetBasePath;
	}

	@Override
	public void onCreate(){
		this.setAssetBasePath("");
	}

	@Override
	public AndroidMusic createMusicFromFile(final MusicManager pMusicManager, final File pFile) throws IOException {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		// The player keeps its own copy of the descriptor, so the stream is closed at once.
		final FileInputStream in = new FileInputStream(pFile);
		try {
			mediaPlayer.setDataSource(in.getFD());
		} finally {
			in.close();
		}
		// prepare blocks until the player is ready, so the music can be played as soon as it is
		// returned.
		mediaPlayer.prepare();
		// A manager that is not an AndroidMusicManager fails here with ClassCastException.
		final AndroidMusic music = new AndroidMusic((AndroidMusicManager)pMusicManager,mediaPlayer);
		pMusicManager.add(music);
		return music;
	}

	@Override
	public AndroidMusic createMusicFromAsset(final MusicManager pMusicManager, final IFileManage pFileManage, final String pAssetPath) throws IOException{
		final MediaPlayer mediaPlayer = new MediaPlayer();
		// openFd throws IOException if no asset exists at the joined path.
		AssetFileDescriptor descriptor = ((AndroidFileManage)pFileManage).getContext().getAssets().openFd(this.sAssetBasePath + pAssetPath);
		// The offset and length select the asset's bytes within the file that the descriptor
		// refers to.
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		mediaPlayer.prepare();
		final AndroidMusic music = new AndroidMusic((AndroidMusicManager)pMusicManager,mediaPlayer);
		pMusicManager.add(music);
		return music;
	}
}
