package com.orange.entity.container.listener;

import com.orange.input.touch.TouchEvent;

/**
 * Told of every touch a container takes, in the container's coordinates.
 */
public interface OgContainerTouchListener {
	void touchPerform(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
