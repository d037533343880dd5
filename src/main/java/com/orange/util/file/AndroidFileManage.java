/*
 * Implements IFileManage on Android, sending asset reads to the Context's AssetManager and path
 * lookups to FileUtils together with the stored Context. The Context given to the constructor is
 * kept for the object's lifetime and is also handed out by getContext.
 */
package com.orange.util.file;

import android.content.Context;

import com.orange.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileManage extends IFileManage {

	/** 应用程序的上下文 */
	Context mContext;
	
	public AndroidFileManage(Context pContext) {
		mContext = pContext;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public InputStream getInputStreamFromAsset(String fileName) throws IOException {
		return mContext.getAssets().open(fileName);
	}

	@Override
	public String getAbsolutePathOnInternalStorage(String pPartialPath) {
		return FileUtils.getAbsolutePathOnInternalStorage(mContext, pPartialPath);
	}

	@Override
	public String getAbsolutePathOnExternalStorage(String pPartialPath) {
		return FileUtils.getAbsolutePathOnExternalStorage(mContext, pPartialPath);
	}

	@Override
	public File getFileFromAsset(String fileName) {
		return null;
	}

	@Override
	public String[] getFileListFromAssetDirectory(String path) throws IOException {
		// Lists the entry names inside an asset folder, given relative to that folder.
		return mContext.getAssets().list(path);
	}

}
