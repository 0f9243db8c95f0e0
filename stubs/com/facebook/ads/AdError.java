// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError {
	private final String mMessage;

	public AdError(String message) {
		mMessage = message;
	}
}
