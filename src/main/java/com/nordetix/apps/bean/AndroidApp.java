/*
 * Extends AppInfo with listing details such as price, category, level, state and download URL, all
 * set in the constructor and replaceable through setters. Equality is by app id alone, so list
 * operations like removeAll treat any two objects with the same id as the same app.
 */
package com.nordetix.apps.bean;

/**
 * App entry for the list screen; id, name, package and icon are passed up to AppInfo.
 */
public class AndroidApp extends AppInfo {
	/**
	 * Serialization version id; keep it unchanged while the stored fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String detailUrl;
	private int level;
	/**
	 * Price is text; the list adapter compares it against the string "0".
	 */
	private String price;
	private String desc;
	private String cate;
	private int commentCount;
	private int state;
	private String downloadUrl;

	/**
	 * The parameter order differs from the field order: desc comes before level and price, and
	 * commentCount comes before cate, so check argument positions carefully.
	 */
	public AndroidApp(int appId, String name, String packageName, String iconUrl, String detailUrl, String desc, int level, String price, int commentCount, String cate, int state, String downloadUrl) {
		super(appId, name, packageName, iconUrl);
		this.detailUrl = detailUrl;
		this.level = level;
		this.price = price;
		this.desc = desc;
		this.cate = cate;
		this.commentCount = commentCount;
		this.state = state;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public boolean equals(Object o) {
		// All other fields may differ and the objects still compare equal; a null or
		// non-AndroidApp argument returns false.
		if (o != null && o instanceof AndroidApp)
			if (((AndroidApp) o).getAppId() == this.getAppId())
				return true;
		return false;
	}

	public String getCate() {
		return cate;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getDesc() {
		return desc;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getLevel() {
		return level;
	}

	public String getPrice() {
		return price;
	}

	public int getState() {
		return state;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setState(int state) {
		this.state = state;
	}
}
