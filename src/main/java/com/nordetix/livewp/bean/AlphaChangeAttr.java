package com.nordetix.livewp.bean;

/**
 * Plain data holder with no checks. Unset fields keep Java defaults: null, false and 0.
 */
public class AlphaChangeAttr extends AttrBase{

	private String texture;
	/**
	 * With isDownload and setDownload, bean naming gives this field the property name "download".
	 */
	private boolean isDownload;
	private int width;
	private int height;
	/**
	 * A separate field from AlphaIncreateRate below. Each has its own accessors.
	 */
	private float alphaIncreate;
	private float maxAlphaValue;
	private float minAlphaValue;
	private int totop;
	private int toleft;
	/**
	 * The capitalised field name differs from its accessors, which use the property name
	 * "alphaIncreateRate".
	 */
	private float AlphaIncreateRate;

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

	/**
	 * @return alphaIncreate
	 */
	public float getAlphaIncreate() {
		return alphaIncreate;
	}

	/**
	 * @param alphaIncreate
	 *            要设置的 alphaIncreate
	 */
	public void setAlphaIncreate(float alphaIncreate) {
		this.alphaIncreate = alphaIncreate;
	}

	/**
	 * @return maxAlphaValue
	 */
	public float getMaxAlphaValue() {
		return maxAlphaValue;
	}

	/**
	 * @param maxAlphaValue
	 *            要设置的 maxAlphaValue
	 */
	public void setMaxAlphaValue(float maxAlphaValue) {
		this.maxAlphaValue = maxAlphaValue;
	}

	/**
	 * @return minAlphaValue
	 */
	public float getMinAlphaValue() {
		return minAlphaValue;
	}

	/**
	 * @param minAlphaValue
	 *            要设置的 minAlphaValue
	 */
	public void setMinAlphaValue(float minAlphaValue) {
		this.minAlphaValue = minAlphaValue;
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

	public float getAlphaIncreateRate() {
		return AlphaIncreateRate;
	}

	public void setAlphaIncreateRate(float alphaIncreateRate) {
		AlphaIncreateRate = alphaIncreateRate;
	}

}
