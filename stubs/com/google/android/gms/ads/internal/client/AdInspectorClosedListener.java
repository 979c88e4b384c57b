// Stand-in for the Google Mobile Ads SDK listener told when the ad inspector closes, with the error
// it closed on or null.
package com.google.android.gms.ads.internal.client;

public abstract class AdInspectorClosedListener {
	public abstract void onAdInspectorClosed(zze error);
}
