package com.orange.opengl.vbo;

/**
 * Owner of the renderer's vertex buffers. The renderer is not rebuilt: this stand-in holds none.
 */
public class VertexBufferObjectManager {
}
