/*
 * Holds one interstitial ad and decides, each time a screen wants one, whether to show it. loadAd
 * requests an ad with an AdLoadCallback carrying this manager and the context. showAd either
 * continues at once, or shows the ad and leaves the continuation for FullScreenAdCallback to run
 * on close.
 */
package app.map.ui;

import com.google.android.gms.ads.AdRequest;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdManager {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static InterstitialAdManager instance;
	/**
	 * Compared with the clock in showAd; this class never assigns it.
	 */
	public long loadTime = 0;
	public InterstitialAd interstitialAd;
	/**
	 * Replaced on every showAd call, so if showAd runs again before the ad closes, only the newer
	 * continuation runs on close.
	 */
	public AdCompleteListener pendingCallback;

	/**
	 * Created lazily on first call, with no locking.
	 */
	public static InterstitialAdManager getInstance() {
		if (instance == null) {
			instance = new InterstitialAdManager();
		}
		return instance;
	}

	public void loadAd(Context context) {
		AdRequest.Builder adRequest = new AdRequest.Builder(0);
		InterstitialAd.load(context, AD_UNIT_ID, new AdRequest(adRequest), new AdLoadCallback(this, context));
	}

	public void showAd(AdCompleteListener callback, Context context) {
		long now = System.currentTimeMillis();
		pendingCallback = callback;

		// Skips the ad and continues immediately when less than 120,000 ms (two minutes) have
		// passed since loadTime. While loadTime is 0, the difference is the full epoch time, so
		// this branch is not taken.
		if (now - loadTime < 120_000L) {
			callback.onAdComplete();
			return;
		}

		if (interstitialAd != null) {
			// context must be an Activity, or the cast throws. On this path the callback is not
			// run here; it is only kept in pendingCallback.
			interstitialAd.show((Activity) context);
		} else {
			// No ad is ready, so a load starts for next time and the caller continues without
			// waiting.
			loadAd(context);
			callback.onAdComplete();
		}
	}
}
