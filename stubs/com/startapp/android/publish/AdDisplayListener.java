/*
 * Stand-in for the StartApp ad service, which is not rebuilt here: it serves no ad, as a network
 * with nothing to serve. Only the members the app calls.
 */
package com.startapp.android.publish;

public interface AdDisplayListener {

	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);

	void adNotDisplayed(Ad ad);
}
