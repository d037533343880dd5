package com.orange.util.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The device's files: the app's assets and its internal and external storage.
 */
public abstract class IFileManage {

	public abstract InputStream getInputStreamFromAsset(String fileName) throws IOException;

	public abstract String getAbsolutePathOnInternalStorage(String pPartialPath);

	public abstract String getAbsolutePathOnExternalStorage(String pPartialPath);

	public abstract File getFileFromAsset(String fileName);

	public abstract String[] getFileListFromAssetDirectory(String path) throws IOException;
}
