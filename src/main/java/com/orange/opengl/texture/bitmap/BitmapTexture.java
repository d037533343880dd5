package com.orange.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import com.orange.opengl.texture.ITexture;
import com.orange.util.file.IFileManage;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image from the assets. Only its size is read: the pixels would go to the GPU, and the
 * renderer is a stand-in.
 */
public class BitmapTexture implements ITexture {

	private final String mAssetPath;
	private final int mWidth, mHeight;

	public BitmapTexture(final IFileManage pFileManage, final String pAssetPath) throws IOException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final InputStream in = pFileManage.getInputStreamFromAsset(pAssetPath);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (options.outWidth <= 0) {
			throw new IOException("Not an image: " + pAssetPath);
		}
		this.mAssetPath = pAssetPath;
		this.mWidth = options.outWidth;
		this.mHeight = options.outHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public String toString() {
		return this.mAssetPath;
	}
}
