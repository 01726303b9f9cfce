/*
 * Stand-in for Google's mobile ads service, which is not rebuilt here: it serves no ad, as a
 * network with nothing to serve. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads, so its listener is never told of an ad and show() has nothing to show. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
