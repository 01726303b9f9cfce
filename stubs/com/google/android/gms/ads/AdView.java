/*
 * Stand-in for Google's mobile ads service, which is not rebuilt here: it serves no ad, as a
 * network with nothing to serve. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: loadAd fills nothing. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
