package com.orange.entity.container.listener;

import com.orange.entity.Entity;
import com.orange.input.touch.TouchEvent;

/**
 * Told of the list item touched: its content and the touch in the item's coordinates.
 */
public interface OgSelectedItemListener {
	void touchPerform(TouchEvent pSceneTouchEvent, Entity pItem, float pItemLocalX, float pItemLocalY);
}
