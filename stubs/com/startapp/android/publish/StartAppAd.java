/*
 * Stand-in for the StartApp ad service, which is not rebuilt here: it serves no ad, as a network
 * with nothing to serve. Only the members the app calls.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.video.VideoListener;

public class StartAppAd {

	/** Said to every listener: no ad is ever received here. */
	public static final String	NO_AD	= "No ad to serve: the ad service is a stand-in";

	public enum AdMode {
		REWARDED_VIDEO
	}

	public StartAppAd(Context context) {
	}

	/** Shows no splash screen. */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public void setVideoListener(VideoListener listener) {
	}

	public void loadAd(AdMode mode, AdEventListener listener) {
		listener.onFailedToReceiveAd(new Ad(NO_AD));
	}

	/** Nothing is loaded, so nothing shows. */
	public void showAd() {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(new Ad(NO_AD));
	}

	/** Shows no ad on the way out. */
	public void onBackPressed() {
	}
}
