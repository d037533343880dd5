/*
 * Builds and loads one shared bitmap font from font/Font.fnt on the first call and returns that
 * same instance afterwards; MainLauncher.sEngine must already be set before that first call.
 */
package com.fenvibex.star.util;

import com.orange.engine.device.Device;
import com.orange.opengl.font.BitmapFont;
import com.orange.opengl.texture.TextureManager;
import com.orange.util.file.IFileManage;
import com.fenvibex.star.MainLauncher;

public class FontHelper {

	private static BitmapFont bitmapFont;

	public static BitmapFont getBitmapFont() {
		if (bitmapFont == null) {
			IFileManage fileManage = Device.getDevice().getFileManage();
			TextureManager textureManager = MainLauncher.sEngine
					.getTextureManager();
			bitmapFont = new BitmapFont(textureManager, fileManage,
					"font/Font.fnt");
			bitmapFont.load();
		}

		return bitmapFont;
	}
}
