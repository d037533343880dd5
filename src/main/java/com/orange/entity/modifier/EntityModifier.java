package com.orange.entity.modifier;

import com.orange.entity.IEntity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener handling and the start/finish bookkeeping shared by every entity modifier. Listeners may
 * remove themselves or clear the entity's modifiers from inside a callback.
 */
public abstract class EntityModifier implements IEntityModifier {

	private final CopyOnWriteArrayList<IModifierListener<IEntity>> mListeners = new CopyOnWriteArrayList<IModifierListener<IEntity>>();
	private boolean mAutoUnregisterWhenFinished;
	private boolean mStarted;
	protected boolean mFinished;

	protected EntityModifier(final IEntityModifierListener pListener) {
		if (pListener != null) {
			this.mListeners.add(pListener);
		}
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onStart(pItem);
			for (final IModifierListener<IEntity> listener : this.mListeners) {
				listener.onModifierStarted(this, pItem);
			}
		}
		final float used = this.onStep(pSecondsElapsed, pItem);
		if (this.mFinished) {
			for (final IModifierListener<IEntity> listener : this.mListeners) {
				listener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	/** Called once, on the first update. */
	protected void onStart(final IEntity pItem) {
	}

	/** Advances by up to the given seconds, sets mFinished when done, and returns the seconds used. */
	protected abstract float onStep(float pSecondsElapsed, IEntity pItem);

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		this.mListeners.add(pModifierListener);
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<IEntity> pModifierListener) {
		return this.mListeners.remove(pModifierListener);
	}
}
