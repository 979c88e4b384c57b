// Stand-in for the Google Mobile Ads SDK AdListener: the banner's events.
package com.google.android.gms.ads;


public abstract class AdListener {
	/**
	 * Abstract here, so a subclass must implement all three; in the SDK, AdListener's methods have
	 * empty bodies and overriding any of them is optional.
	 */
	public abstract void onAdClicked();

	public abstract void onAdFailedToLoad(LoadAdError loadAdError);

	public abstract void onAdLoaded();
}
