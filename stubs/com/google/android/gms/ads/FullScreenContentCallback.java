// Stand-in for the Google Mobile Ads SDK FullScreenContentCallback: the events of a full-screen ad
// (app-open or interstitial) while it is shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	public abstract void onAdShowedFullScreenContent();

	public abstract void onAdDismissedFullScreenContent();

	/**
	 * The SDK passes an AdError here rather than a LoadAdError, and gives all three callbacks
	 * empty bodies, so none has to be overridden.
	 */
	public abstract void onAdFailedToShowFullScreenContent(LoadAdError error);
}
