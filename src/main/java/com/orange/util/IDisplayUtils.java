package com.orange.util;

/**
 * A device service for screen measures. Device holds one if set; nothing in this project sets or calls it.
 */
public interface IDisplayUtils {
}
