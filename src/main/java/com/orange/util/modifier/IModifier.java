package com.orange.util.modifier;

/**
 * Changes an item over time. onUpdate is called once per engine update with the seconds elapsed
 * and returns the seconds it used, less than given once the modifier finishes.
 */
public interface IModifier<T> {

	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/**
	 * Starts the modifier over: it runs again and signals its listeners again.
	 */
	void reset();

	/**
	 * When true, the item drops the modifier as soon as it finishes.
	 */
	boolean isAutoUnregisterWhenFinished();

	void addModifierListener(IModifierListener<T> pModifierListener);

	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
