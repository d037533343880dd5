package com.nordetix.livewp.bean;

/**
 * Plain data holder with no checks. Unset fields keep Java defaults: null, false and 0.
 */
public class DrawBitmapAttr extends AttrBase{

	private String texture;
	private boolean isDownload;
	private int width;
	private int totop;
	private int toleft;
	private int height;

	/**
	 * @return texture
	 */
	public String getTexture() {
		return texture;
	}

	/**
	 * @param texture
	 *            要设置的 texture
	 */
	public void setTexture(String texture) {
		this.texture = texture;
	}

	/**
	 * @return isDownload
	 */
	public boolean isDownload() {
		return isDownload;
	}

	/**
	 * @param isDownload
	 *            要设置的 isDownload
	 */
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * @return width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            要设置的 width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return totop
	 */
	public int getTotop() {
		return totop;
	}

	/**
	 * @param totop
	 *            要设置的 totop
	 */
	public void setTotop(int totop) {
		this.totop = totop;
	}

	/**
	 * @return toleft
	 */
	public int getToleft() {
		return toleft;
	}

	/**
	 * @param toleft
	 *            要设置的 toleft
	 */
	public void setToleft(int toleft) {
		this.toleft = toleft;
	}

	/**
	 * @return height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            要设置的 height
	 */
	public void setHeight(int height) {
		this.height = height;
	}

}
