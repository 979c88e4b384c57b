// Stand-in for the Google Mobile Ads SDK AdLoadCallback, the load callback of full-screen ads
// (app-open and interstitial).
package com.google.android.gms.ads;


public abstract class AdLoadCallback {
	/** With the loaded ad */
	public abstract void onAdLoaded(Object ad);

	/**
	 * Abstract here; in the SDK the class is generic in the ad type and both callbacks have empty
	 * bodies, so a subclass may override just one.
	 */
	public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
