/*
 * An unchecked exception, built with or without a message, so callers need not declare or catch
 * it.
 */
package com.welvodex.incrowd.android.framework.content;

public class FragmentNotFoundException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public FragmentNotFoundException() {
		super();
	}

	public FragmentNotFoundException(String message) {
		super(message);
	}
}
