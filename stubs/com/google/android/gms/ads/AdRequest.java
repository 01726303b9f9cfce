/*
 * Stand-in for Google's mobile ads service, which is not rebuilt here: it serves no ad, as a
 * network with nothing to serve. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
