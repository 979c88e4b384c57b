// Stand-in for the Google Mobile Ads SDK AdLoadCallback (obfuscated name G0.a_2), the load callback
// of full-screen ads (app-open and interstitial).
package G0;

public abstract class a_2 {
	/** onAdLoaded, with the loaded ad */
	public abstract void c(Object ad);

	/** onAdFailedToLoad */
	public abstract void b(E0.k_2 loadAdError);
}
