package com.orange.audio.sound;

import com.orange.util.file.IFileManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads sounds from the assets into an AndroidSoundManager's SoundPool. The pool is given a file:
 * each asset is first copied to "sounds/" on internal storage, which also serves compressed
 * assets.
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
		final String assetPath = this.mAssetBasePath + pAssetPath;
		final File file = new File(pFileManage.getAbsolutePathOnInternalStorage("sounds/" + assetPath));
		file.getParentFile().mkdirs();
		final InputStream in = pFileManage.getInputStreamFromAsset(assetPath);
		try {
			final OutputStream out = new FileOutputStream(file);
			try {
				final byte[] buffer = new byte[8192];
				for (int read; (read = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return ((AndroidSoundManager) pSoundManager).load(file.getPath());
	}
}
