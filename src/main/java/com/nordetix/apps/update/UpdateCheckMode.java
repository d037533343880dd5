package com.nordetix.apps.update;

/**
 * AUTO: a check the app makes by itself, which shows the optional update at most once a day and not
 * while "later" holds. HAND: a check the user asked for, which shows any update found.
 */
public enum UpdateCheckMode {
	AUTO, HAND
}
