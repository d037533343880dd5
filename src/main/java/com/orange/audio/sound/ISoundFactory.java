package com.orange.audio.sound;

import com.orange.util.file.IFileManage;

import java.io.IOException;

/**
 * Loads sounds from the assets into a sound manager.
 */
public interface ISoundFactory {
	/** Prefixed to asset paths: empty or ending in '/'. */
	void setAssetBasePath(String pAssetBasePath);

	/** Returns the id to play the sound by. */
	int createSoundFromAsset(ISoundManager pSoundManager, IFileManage pFileManage, String pAssetPath) throws IOException;
}
