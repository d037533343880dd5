package com.nordetix.apps.update;

/**
 * Follows an update check: started, then failed, found an update, or found none.
 */
public interface OnCheckUpdateStateListener {

	void onCheckStart();

	void onError();

	void onHasUpdate(ApplicationUpdate update);

	void onNoUpdate();
}
