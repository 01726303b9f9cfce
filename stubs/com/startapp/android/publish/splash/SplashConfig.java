/*
 * Stand-in for the StartApp ad service, which is not rebuilt here: it serves no ad, as a network
 * with nothing to serve. Only the members the app calls.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme {
		BLAZE
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setLogo(int logoResource) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}
}
