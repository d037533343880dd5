/*
 * Describes one wallpaper app with its id, name, icon, description, package name, URL and a list
 * of GifUrl image pairs, all set in the constructor and changeable through setters.
 */
package com.nordetix.apps.bean;

import java.util.List;

public class WallPaperApp {
	private int appId;
	private String appName;
	private String packageName;
	private String url;
	/**
	 * The list reference is stored as given, so later changes the caller makes to that list show
	 * through getGlist.
	 */
	private List<GifUrl> glist;
	private String icon;
	private String desc;

	/**
	 * The argument order is id, name, icon, desc, packageName, url, glist, which differs from the
	 * field order.
	 */
	public WallPaperApp(int appId, String appName, String icon, String desc, String packageName, String url, List<GifUrl> glist) {
		this.appId = appId;
		this.appName = appName;
		this.packageName = packageName;
		this.url = url;
		this.glist = glist;
		this.icon = icon;
		this.desc = desc;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getDesc() {
		return desc;
	}

	public List<GifUrl> getGlist() {
		return glist;
	}

	public String getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setGlist(List<GifUrl> glist) {
		this.glist = glist;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
