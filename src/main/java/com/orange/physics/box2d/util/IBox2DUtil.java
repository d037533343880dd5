package com.orange.physics.box2d.util;

/**
 * A device service for Box2D physics. Device holds one if set; nothing in this project sets or calls it.
 */
public interface IBox2DUtil {
}
