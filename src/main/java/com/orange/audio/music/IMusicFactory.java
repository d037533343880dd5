package com.orange.audio.music;

import com.orange.util.file.IFileManage;

import java.io.File;
import java.io.IOException;

/**
 * Makes musics from files or assets and adds them to a music manager.
 */
public interface IMusicFactory {
	/** Prefixed to asset paths: empty or ending in '/'. */
	void setAssetBasePath(String pAssetBasePath);

	String getAssetBasePath();

	void onCreate();

	IMusic createMusicFromFile(MusicManager pMusicManager, File pFile) throws IOException;

	IMusic createMusicFromAsset(MusicManager pMusicManager, IFileManage pFileManage, String pAssetPath) throws IOException;
}
