/*
 * Picks children, as in Entity's detachChild and detachChildren by matcher.
 */
package com.orange.entity;

public interface IEntityMatcher {
	boolean matches(IEntity pEntity);
}
