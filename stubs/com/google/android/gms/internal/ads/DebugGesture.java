// Stand-in for the Google Mobile Ads SDK debug gesture that opens the ad inspector.
package com.google.android.gms.internal.ads;

public enum DebugGesture {
	NONE,
	SHAKE,
	FLICK
}
