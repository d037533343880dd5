/*
 * Plain mutable holder for one app entry: ten private fields, each read and written through its
 * own getter and setter pair, with no validation. Unset strings read as null and an unset id reads
 * as 0. Result carries a list of these objects.
 */
package com.nordetix.apps.applist;

public class APPlist {
	private String appCate;
	private String appComment;
	private String appDesc;
	/**
	 * The only numeric field; it stays 0 until setAppId is called.
	 */
	private int appId;
	private String appName;
	private String bannerUrl;
	private String downUrl;
	private String iconUrl;
	private String packageName;
	/**
	 * Price is held as text rather than a number, so any parsing or comparison is left to whoever
	 * reads it.
	 */
	private String price;

	public String getAppCate() {
		return appCate;
	}

	public String getAppComment() {
		return appComment;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPrice() {
		return price;
	}

	public void setAppCate(String appCate) {
		this.appCate = appCate;
	}

	public void setAppComment(String appComment) {
		this.appComment = appComment;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
