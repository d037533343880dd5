package com.nordetix.apps.bean;

/**
 * The more-apps page: where it downloads from and its length in bytes.
 */
public class MoreAppHtml {
	private String downloadUrl;
	private long fileLength;

	public MoreAppHtml(String downloadUrl, long fileLength) {
		this.downloadUrl = downloadUrl;
		this.fileLength = fileLength;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getFileLength() {
		return fileLength;
	}
}
