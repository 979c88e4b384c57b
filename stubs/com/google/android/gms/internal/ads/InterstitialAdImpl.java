// Stand-in for the Google Mobile Ads SDK interstitial ad implementation, the class a loaded
// InterstitialAd is.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.IAdManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class InterstitialAdImpl extends InterstitialAd {
	/** The ad's manager, which takes the full-screen content callback. */
	public IAdManager adManager;
}
