package com.orange.content;

/**
 * What a scene is started with. No caller puts anything in it yet.
 */
public class SceneBundle {
}
