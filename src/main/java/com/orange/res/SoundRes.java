package com.orange.res;

import com.orange.engine.device.Device;
import com.orange.util.debug.Debug;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's sounds by key, loaded from the assets through the device's sound factory (under its
 * asset base path) and played by its sound manager.
 */
public class SoundRes {

	private static final ConcurrentHashMap<String, Integer> sSounds = new ConcurrentHashMap<String, Integer>();

	/** A sound that cannot be loaded is logged and stays silent. */
	public static void loadSoundFromAssets(final String pKey, final String pAssetPath) {
		final Device device = Device.getDevice();
		try {
			sSounds.put(pKey, device.getSoundFactory().createSoundFromAsset(device.getSoundManager(), device.getFileManage(), pAssetPath));
		} catch (final IOException e) {
			Debug.e("Could not load sound " + pAssetPath, e);
		}
	}

	public static void playSound(final String pKey) {
		final Integer soundID = sSounds.get(pKey);
		if (soundID != null) {
			Device.getDevice().getSoundManager().play(soundID);
		}
	}
}
