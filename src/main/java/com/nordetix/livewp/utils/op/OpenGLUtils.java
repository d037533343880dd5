/*
 * Uploads bitmaps to GL textures, either creating a texture or refreshing one already made. It
 * needs a current GL context, so it runs on the GL thread.
 */
package com.nordetix.livewp.utils.op;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class OpenGLUtils {
    public static final int NO_TEXTURE = -1;

    /**
     * Uploads the bitmap into a new texture (usedTexId NO_TEXTURE) or into usedTexId, and returns
     * the texture. Without a bitmap usedTexId is returned unchanged.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId) {
        if (bitmap == null) {
            return usedTexId;
        }
        int[] textures = new int[1];
        // A new texture gets linear filtering both ways and clamping at the edges, set before the
        // pixels are uploaded at the full bitmap size.
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            // Replaces pixels from the corner of the existing texture, which keeps its size; the
            // bitmap must fit inside it, or GL reports GL_INVALID_VALUE and leaves the texture
            // unchanged.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = usedTexId;
        }
        // Either branch leaves this texture bound to GL_TEXTURE_2D on the active unit.
        return textures[0];
    }
}
