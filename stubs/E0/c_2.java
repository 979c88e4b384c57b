// Stand-in for the Google Mobile Ads SDK AdListener (obfuscated name E0.c_2): the banner's events.
package E0;

public abstract class c_2 {
	/** onAdClicked */
	public abstract void H();

	/** onAdFailedToLoad */
	public abstract void c(k_2 loadAdError);

	/** onAdLoaded */
	public abstract void h();
}
