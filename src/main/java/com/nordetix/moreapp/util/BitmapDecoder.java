/*
 * Copies or decodes an image referenced by a Uri on a background thread, then reports the outcome
 * to a Handler using the caller's success and failure message codes. Each async method first reads
 * the Uri through the ContentResolver and copies it to cachePath. If that fails, it resolves a
 * real path with RCImageUtils.getRealPath and copies from that file or http(s) URL instead. The
 * copy variant sends cachePath as the message object, and the decode variant sends a Bitmap
 * sampled from the cached copy. A null Uri sends the failure code at once on the calling thread.
 */
package com.nordetix.moreapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从Uri加载Bitmap
 */
public class BitmapDecoder {

	private int mMsgWhatSuccess;
	private int mMsgWhatFailed;
	private Context mContext;
	private Handler mHandler;

	public BitmapDecoder(Context context, Handler handler, int successWhat, int failedWhat) {
		mContext = context;
		mMsgWhatFailed = failedWhat;
		mMsgWhatSuccess = successWhat;
		mHandler = handler;
	}

	/**
	 * Both values are in milliseconds: 10 seconds for connecting, and 10 seconds for each read
	 * from an http(s) source.
	 */
	private static final int CONNECTION_TIME_OUT = 1000 * 10;
	private static final int READ_TIME_OUT = 1000 * 10;

	/**
	 * Buffers the whole stream in memory before writing, so the content must fit in the heap.
	 * inStream is closed here, also when the copy fails.
	 */
	private void copyFile(InputStream inStream, String targetPath) throws IOException {
		FileOutputStream fout = new FileOutputStream(new File(targetPath));
		try {
			// 此处采用内存高速缓存，写取文件
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 1024];
			int len;
			while ((len = inStream.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
			bout.flush();
			bout.close();
			inStream.close();
			fout.write(bout.toByteArray());
			fout.flush();
		} finally {
			inStream.close();
			fout.close();
		}
	}

	private Bitmap loadBitmap(final String path, final int expectSize, final int defaultSize) throws Exception {
		int angle = RCImageUtils.getImageAngle(path);
		return RCImageUtils.decodeSampledBitmapFromFile(path, expectSize, defaultSize, angle);
	}

	private InputStream openInputStream(String filePath) throws IOException {
		InputStream inputStream = null;
		// Only these two scheme prefixes go over HTTP; any other string is opened as a plain
		// filesystem path.
		if (filePath.startsWith("https://") || filePath.startsWith("http://")) {
			URL url = new URL(filePath);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setReadTimeout(READ_TIME_OUT);
			httpURLConnection.setConnectTimeout(CONNECTION_TIME_OUT);
			inputStream = httpURLConnection.getInputStream();
		} else {
			inputStream = new FileInputStream(new File(filePath));
		}
		return inputStream;
	}

	public void copyBitmapFromUriAsync(final Uri uri, final String cachePath) {
		if (uri != null) {
			new Thread() {
				@Override
				public void run() {
					// Starts as success; any failure on the first path flips it to the failure
					// code, which triggers the fallback below.
					int result = mMsgWhatSuccess;
                    String msg = null;
					try {
						InputStream is = mContext.getContentResolver().openInputStream(uri);
						if (is != null) {
							copyFile(is, cachePath);
							msg = cachePath;
						} else {
							result = mMsgWhatFailed;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = mMsgWhatFailed;
					}
					// Fallback for Uris the resolver could not open: getRealPath maps the Uri to a
					// path or URL, and an empty result leaves the failure code in place.
					if (result == mMsgWhatFailed) {
						String filePath = RCImageUtils.getRealPath(mContext, uri);
						if (!TextUtils.isEmpty(filePath)) {
							try {
                                InputStream inputStream = openInputStream(filePath);
								if (inputStream != null) {
									// The result switches back to success only after this copy
									// finishes without throwing.
									copyFile(inputStream, cachePath);
									msg = cachePath;
									result = mMsgWhatSuccess;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
					// obj carries cachePath only on success; a failure message has no object.
					Message message = mHandler.obtainMessage();
					message.what = result;
					if (msg != null) {
						message.obj = msg;
					}
					mHandler.sendMessage(message);
				};
			}.start();
		} else {
			Message message = mHandler.obtainMessage();
			message.what = mMsgWhatFailed;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * expectWidth and expectHeight are passed on as loadBitmap's expectSize and defaultSize.
	 */
	public void decoderBitmapFromUriAsync(final Uri uri, final String cachePath, final int expectWidth,
			final int expectHeight) {
		if (uri != null) {
			new Thread() {
				public void run() {
					int result = mMsgWhatSuccess;
					Bitmap bitmap = null;
					try {
						InputStream is = mContext.getContentResolver().openInputStream(uri);
						if (is != null) {
							copyFile(is, cachePath);
							// The Bitmap is decoded from the cached copy, not the original stream,
							// so cachePath must be writable even when only a Bitmap is wanted.
							bitmap = loadBitmap(cachePath, expectWidth, expectHeight);
						} else {
							result = mMsgWhatFailed;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = mMsgWhatFailed;
					}
					if (result == mMsgWhatFailed) {
						String filePath = RCImageUtils.getRealPath(mContext, uri);
						if (!TextUtils.isEmpty(filePath)) {
							try {
								InputStream inputStream = openInputStream(filePath);
								if (inputStream != null) {
									copyFile(inputStream, cachePath);
									bitmap = loadBitmap(cachePath, expectWidth, expectHeight);
									result = mMsgWhatSuccess;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
					Message message = mHandler.obtainMessage();
					message.what = result;
					// obj holds the Bitmap only when one was decoded; a failure message has none.
					if (bitmap != null) {
						message.obj = bitmap;
					}
					mHandler.sendMessage(message);
				};
			}.start();
		} else {
			Message message = mHandler.obtainMessage();
			message.what = mMsgWhatFailed;
			mHandler.sendMessage(message);
		}
	}
}
