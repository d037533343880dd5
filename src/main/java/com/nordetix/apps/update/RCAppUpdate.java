/*
 * Plain holder of an update check's result: each setter stores its value and the matching getter
 * returns it unchanged. A fresh instance reports no update and not required, with code 0 and a
 * null name and description until set.
 */
package com.nordetix.apps.update;

/**
 * The update information read from the server's app config, or from the cached required update.
 */
public class RCAppUpdate implements ApplicationUpdate {
	private boolean must;
	private boolean update;
	private String versionDesc;
	private int newVersionCode;
	private String newVersionName;

	@Override
	public boolean isMust() {
		return must;
	}

	@Override
	public void setMust(boolean must) {
		this.must = must;
	}

	@Override
	public boolean hasUpdate() {
		// hasUpdate reads the same flag that setUpdate writes, despite the different names.
		return update;
	}

	@Override
	public void setUpdate(boolean update) {
		this.update = update;
	}

	@Override
	public String getVersionDesc() {
		return versionDesc;
	}

	@Override
	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	@Override
	public int getNewVersionCode() {
		return newVersionCode;
	}

	@Override
	public void setNewVersionCode(int newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

	@Override
	public String getNewVersionName() {
		return newVersionName;
	}

	@Override
	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}
}
