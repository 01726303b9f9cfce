/*
 * Stand-in for the StartApp ad service, which is not rebuilt here: it serves no ad, as a network
 * with nothing to serve. Only the members the app calls.
 */
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {

	String getTitle();

	Bitmap getImageBitmap();

	void sendImpression(Context context);

	void sendClick(Context context);
}
