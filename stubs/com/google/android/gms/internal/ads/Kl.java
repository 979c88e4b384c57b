// Stand-in for the Google Mobile Ads SDK debug gesture (obfuscated name Kl) that opens the ad
// inspector.
package com.google.android.gms.internal.ads;

public enum Kl {
	NONE,
	SHAKE,
	FLICK
}
