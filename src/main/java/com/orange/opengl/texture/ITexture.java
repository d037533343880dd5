/*
 * A texture measured in whole pixels.
 */
package com.orange.opengl.texture;

public interface ITexture {
	int getWidth();

	int getHeight();
}
