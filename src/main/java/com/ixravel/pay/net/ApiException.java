/*
 * Checked error carrying a message, thrown by the HTTP helpers when a request fails.
 */
package com.ixravel.pay.net;

/**
 * API异常
 */
public final class ApiException extends Throwable {
	private static final long serialVersionUID = 3631692294019244014L;
	private String message;

	public ApiException(String message) {
		this.message = message;
	}

	@Override
	public final String getMessage() {
		return message;
	}
}
