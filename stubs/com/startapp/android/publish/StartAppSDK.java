/*
 * Stand-in for the StartApp ad service, which is not rebuilt here: it serves no ad, as a network
 * with nothing to serve. Only the members the app calls.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/** Starts nothing: there is no ad network to reach. */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
