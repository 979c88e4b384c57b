/*
 * Single-method callback; implementations decide which screen or action follows.
 */
package app.map.ui;

/**
 * Continues after InterstitialAdManager.showAd: called when no ad is shown, or when the shown ad closes.
 */
public interface AdCompleteListener {
	void onAdComplete();
}
