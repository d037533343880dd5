package com.orange.opengl.util;

/**
 * The renderer's state. The renderer is not rebuilt: this stand-in holds nothing.
 */
public class GLState {
}
