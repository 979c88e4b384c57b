// Stand-in for the Google Mobile Ads SDK interstitial ad implementation (obfuscated name qa), the
// class a loaded InterstitialAd is.
package com.google.android.gms.internal.ads;

import K0.L_2;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class qa extends InterstitialAd {
	/** The ad's manager, which takes the full-screen content callback. */
	public L_2 c;
}
