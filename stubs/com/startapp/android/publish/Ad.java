/*
 * Stand-in for the StartApp ad service, which is not rebuilt here: it serves no ad, as a network
 * with nothing to serve. Only the members the app calls.
 */
package com.startapp.android.publish;

public class Ad {

	private final String	errorMessage;

	public Ad(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
