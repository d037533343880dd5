/*
 * Exception type for music errors; its four constructors pass an optional message and cause to
 * AndEngineRuntimeException, and the no-argument one passes neither.
 */
package com.orange.audio.music.exception;

import com.orange.util.exception.AndEngineRuntimeException;

public class MusicException extends AndEngineRuntimeException {
	private static final long serialVersionUID = -3314204068618256639L;

	public MusicException() { }

	public MusicException(final String pMessage) {
		super(pMessage);
	}

	public MusicException(final Throwable pThrowable) {
		super(pThrowable);
	}

	public MusicException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}

}
