package com.nordetix.livewp.bean;

/**
 * Plain data holder with no checks. Unset fields keep Java defaults.
 */
public class EditEffectData {
	
	private String resourceName;
	private String previewPic;
	/**
	 * The value is stored as given. No range is checked here.
	 */
	private int programType;
	private boolean isDownload;
	/**
	 * Holds any object. Nothing here ties its type to programType, so readers must check the type
	 * before casting.
	 */
	private Object effectData;


	/**
	 * @return resourceName
	 */
	public String getResourceName() {
		return resourceName;
	}
	/**
	 * @param resourceName
	 *            要设置的 resourceName
	 */
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	/**
	 * @return previewPic
	 */
	public String getPreviewPic() {
		return previewPic;
	}
	/**
	 * @param previewPic
	 *            要设置的 previewPic
	 */
	public void setPreviewPic(String previewPic) {
		this.previewPic = previewPic;
	}
	/**
	 * @return programType
	 */
	public int getProgramType() {
		return programType;
	}
	/**
	 * @param programType
	 *            要设置的 programType
	 */
	public void setProgramType(int programType) {
		this.programType = programType;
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
	 * @return effectData
	 */
	public Object getEffectData() {
		return effectData;
	}
	/**
	 * @param effectData
	 *            要设置的 effectData
	 */
	public void setEffectData(Object effectData) {
		this.effectData = effectData;
	}
}
