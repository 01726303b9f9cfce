/*
 * Stand-in for Google's mobile ads service, which is not rebuilt here: it serves no ad, as a
 * network with nothing to serve. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/** Starts nothing: there is no ad network to reach. */
	public static void initialize(Context context, String applicationCode) {
	}
}
