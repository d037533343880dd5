package com.orange.util.algorithm.collision;

import com.orange.entity.IEntity;

/**
 * Tests on entities' boxes in scene coordinates (scale and rotation aside).
 */
public class RectangularShapeCollisionChecker {

	/** Whether the scene point lies in the entity's box. */
	public static boolean checkContains(final IEntity pEntity, final float pX, final float pY) {
		final float x = sceneX(pEntity), y = sceneY(pEntity);
		return pX >= x && pX <= x + pEntity.getWidth() && pY >= y && pY <= y + pEntity.getHeight();
	}

	/** Whether the two entities' boxes overlap. */
	public static boolean checkCollision(final IEntity pEntityA, final IEntity pEntityB) {
		final float ax = sceneX(pEntityA), ay = sceneY(pEntityA), bx = sceneX(pEntityB), by = sceneY(pEntityB);
		return ax < bx + pEntityB.getWidth() && bx < ax + pEntityA.getWidth() && ay < by + pEntityB.getHeight() && by < ay + pEntityA.getHeight();
	}

	private static float sceneX(final IEntity pEntity) {
		float x = 0;
		for (IEntity entity = pEntity; entity != null; entity = entity.getParent()) {
			x += entity.getX();
		}
		return x;
	}

	private static float sceneY(final IEntity pEntity) {
		float y = 0;
		for (IEntity entity = pEntity; entity != null; entity = entity.getParent()) {
			y += entity.getY();
		}
		return y;
	}
}
