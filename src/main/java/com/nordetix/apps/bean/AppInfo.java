package com.nordetix.apps.bean;

import java.io.Serializable;

/**
 * One promoted app: its id on the more-apps server, name, package and icon address.
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int appId;
	private String appName;
	private String packageName;
	private String iconUrl;

	public AppInfo(int appId, String appName, String packageName, String iconUrl) {
		this.appId = appId;
		this.appName = appName;
		this.packageName = packageName;
		this.iconUrl = iconUrl;
	}

	public int getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
