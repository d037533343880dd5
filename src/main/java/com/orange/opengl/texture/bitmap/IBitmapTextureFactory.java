package com.orange.opengl.texture.bitmap;

/**
 * A device service for bitmap texture building. Device holds one if set; nothing in this project sets or calls it.
 */
public interface IBitmapTextureFactory {
}
