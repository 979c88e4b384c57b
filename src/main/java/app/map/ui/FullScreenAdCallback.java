/*
 * Forwards the ads library's full-screen events to the manager that showed the ad. target is cast
 * according to type, so it must be an AppOpenManager for 1 and an AdLoadCallback otherwise. A
 * failed show is handled like a dismissal, so a waiting continuation still runs.
 */
package app.map.ui;

import com.branenor.direction.directions.AppOpenManager;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * The app's full-screen content callbacks, one per type: 1 for the app-open ad of AppOpenManager,
 * 2 for the interstitial of InterstitialAdManager. A shown ad is used once: when it closes it is
 * dropped and the next one is loaded.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
	public final int type;
	public final Object target;

	public FullScreenAdCallback(int type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Override
	public void onAdShowedFullScreenContent() {
		switch (type) {
			case 1:
				AppOpenManager.isAdShowing = true;
				break;
			default:
				break;
		}
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		adClosed();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(LoadAdError error) {
		adClosed();
	}

	/**
	 * For interstitials the ad is cleared and a reload started before the continuation runs. A
	 * showAd call from the continuation therefore finds no ad unless that load has already
	 * finished.
	 */
	private void adClosed() {
		switch (type) {
			case 1: {
				AppOpenManager manager = (AppOpenManager) target;
				manager.appOpenAd = null;
				AppOpenManager.isAdShowing = false;
				manager.loadAd();
				break;
			}
			default: {
				// The screen behind the interstitial opens now, from the callback showAd kept.
				AdLoadCallback loadCallback = (AdLoadCallback) target;
				InterstitialAdManager manager = loadCallback.manager;
				manager.interstitialAd = null;
				manager.loadAd(loadCallback.context);
				manager.pendingCallback.onAdComplete();
				break;
			}
		}
	}
}
