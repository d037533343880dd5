package com.orange.opengl;

/**
 * A device service for OpenGL ES 2 calls. Device holds one if set; nothing in this project sets or calls it.
 */
public interface IGLES20 {
}
