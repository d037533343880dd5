package com.nordetix.apps.update;

/**
 * What an update check found: the newest version (code, name, description), whether it is newer
 * than the running one, and whether the update is required.
 */
public interface ApplicationUpdate {

	boolean isMust();

	void setMust(boolean must);

	boolean hasUpdate();

	void setUpdate(boolean update);

	String getVersionDesc();

	void setVersionDesc(String desc);

	int getNewVersionCode();

	void setNewVersionCode(int versionCode);

	String getNewVersionName();

	void setNewVersionName(String versionName);
}
