package com.orange.audio.sound;

import com.orange.util.file.AndroidFileManage;
import com.orange.util.file.IFileManage;

import java.io.IOException;

/**
 * Loads sounds from the assets into an AndroidSoundManager's SoundPool. Like the music factory it
 * opens assets through an AndroidFileManage, so sound files must be stored uncompressed.
 */
public class AndroidSoundFactory implements ISoundFactory {

	private String mAssetBasePath = "";

	@Override
	public void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			this.mAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	@Override
	public int createSoundFromAsset(final ISoundManager pSoundManager, final IFileManage pFileManage, final String pAssetPath) throws IOException {
		return ((AndroidSoundManager) pSoundManager).load(((AndroidFileManage) pFileManage).getContext().getAssets().openFd(this.mAssetBasePath + pAssetPath));
	}
}
