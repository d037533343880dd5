/*
 * Unchecked exception type for engine errors; its four constructors pass an optional message and
 * cause straight to RuntimeException.
 */
package com.orange.util.exception;

/**
 * Base of the engine's unchecked errors.
 */
public class AndEngineRuntimeException extends RuntimeException {
	/**
	 * Fixed serialization id for this class.
	 */
	private static final long serialVersionUID = -4325207483842883006L;

	public AndEngineRuntimeException() {
	}

	public AndEngineRuntimeException(final String pMessage) {
		super(pMessage);
	}

	public AndEngineRuntimeException(final Throwable pThrowable) {
		super(pThrowable);
	}

	public AndEngineRuntimeException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
