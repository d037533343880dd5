/*
 * Holds a numbered pair of image URLs, one for an animated GIF and one for a PNG, readable and
 * replaceable through getters and setters.
 */
package com.nordetix.apps.bean;

public class GifUrl {
	private String gifUrl;
	private int id;
	private String pngUrl;

	/**
	 * The id is passed last, after both URLs.
	 */
	public GifUrl(String gifUrl, String pngUrl ,int gifId) {
		this.gifUrl = gifUrl;
		this.pngUrl = pngUrl;
		this.id = gifId;
	}

	public String getGifUrl() {
		return this.gifUrl;
	}

	public int getId() {
		return this.id;
	}

	public String getPngUrl() {
		return this.pngUrl;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPngUrl(String pngUrl) {
		this.pngUrl = pngUrl;
	}
}
