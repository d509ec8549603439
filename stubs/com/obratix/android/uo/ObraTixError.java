/* Stand-in for the channel SDK's error: a code and a message. */
package com.obratix.android.uo;

public class ObraTixError {
	private final int errorCode;
	private final String errorMessage;

	public ObraTixError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
