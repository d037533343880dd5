package com.orange.freetype;

/**
 * A device service for FreeType font. Device holds one if set; nothing in this project sets or calls it.
 */
public interface IFreeType {
}
