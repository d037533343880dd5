package com.nordetix.apps.db;

import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.bean.WallPaperApp;

import java.util.List;

/**
 * The local cache of the more-apps lists. Each save replaces what was stored.
 */
public interface MoreAppDatabase {

	void close();

	int getAppCount();

	List<AndroidApp> getApps();

	List<WallPaperApp> getWallPaperApps();

	void saveApps(List<AndroidApp> apps);

	void saveWallPaperApps(List<WallPaperApp> apps);
}
