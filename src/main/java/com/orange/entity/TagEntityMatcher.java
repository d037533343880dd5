/*
 * Matches entities whose tag equals a stored integer, for use wherever an IEntityMatcher is
 * accepted. The tag can be changed, so one matcher can be retargeted between searches.
 */
package com.orange.entity;

public class TagEntityMatcher implements IEntityMatcher {
	// ===========================================================
	// Fields
	// ===========================================================

	private int mTag;

	// ===========================================================
	// Constructors
	// ===========================================================

	public TagEntityMatcher(final int pTag) {
		this.mTag = pTag;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean matches(final IEntity pEntity) {
		// Plain integer equality against the entity's tag; no other property of the entity is
		// considered.
		return this.mTag == pEntity.getTag();
	}

}
