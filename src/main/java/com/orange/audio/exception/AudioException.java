/*
 * Exception type for audio errors; its four constructors pass an optional message and cause to
 * AndEngineRuntimeException, and the no-argument one passes neither.
 */
package com.orange.audio.exception;

import com.orange.util.exception.AndEngineRuntimeException;

public class AudioException extends AndEngineRuntimeException {
	private static final long serialVersionUID = 2647561236520151571L;

	public AudioException() { }

	public AudioException(final String pMessage) {
		super(pMessage);
	}

	public AudioException(final Throwable pThrowable) {
		super(pThrowable);
	}

	public AudioException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}

}
