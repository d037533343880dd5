package com.orange.util.algorithm.collision;

import com.orange.entity.IEntity;

/**
 * Tests on entities' boxes in scene coordinates (scale and rotation aside).
 */
public class RectangularShapeCollisionChecker {

	/** Whether the scene point lies in the entity's box. */
	public static boolean checkContains(final IEntity pEntity, final float pX, final float pY) {
		final float[] position = scenePosition(pEntity);
		return pX >= position[0] && pX <= position[0] + pEntity.getWidth() && pY >= position[1] && pY <= position[1] + pEntity.getHeight();
	}

	/** Whether the two entities' boxes overlap. */
	public static boolean checkCollision(final IEntity pEntityA, final IEntity pEntityB) {
		final float[] a = scenePosition(pEntityA), b = scenePosition(pEntityB);
		return a[0] < b[0] + pEntityB.getWidth() && b[0] < a[0] + pEntityA.getWidth() && a[1] < b[1] + pEntityB.getHeight() && b[1] < a[1] + pEntityA.getHeight();
	}

	private static float[] scenePosition(final IEntity pEntity) {
		float x = 0, y = 0;
		for (IEntity entity = pEntity; entity != null; entity = entity.getParent()) {
			x += entity.getX();
			y += entity.getY();
		}
		return new float[] { x, y };
	}
}
