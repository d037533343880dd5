package com.nordetix.apps.bean;

/**
 * One MediaStore row: its id, file path, display name, date in milliseconds and size in bytes.
 */
public class MediaData {
	private int id;
	private String path;
	private String name;
	private long dateMs;
	private long size;

	public MediaData(int id, String path, String name, long dateMs, long size) {
		this.id = id;
		this.path = path;
		this.name = name;
		this.dateMs = dateMs;
		this.size = size;
	}

	public String getPath() {
		return path;
	}
}
