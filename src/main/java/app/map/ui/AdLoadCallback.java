package app.map.ui;

import com.google.android.gms.ads.internal.client.IAdManager;
import com.google.android.gms.ads.internal.client.FullScreenContentCallbackWrapper;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.InterstitialAdImpl;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Load callback for InterstitialAdManager. Success stores the ad and failure clears it, so the next
 * showAd starts a new load.
 */
public final class AdLoadCallback extends com.google.android.gms.ads.AdLoadCallback {
	public final InterstitialAdManager manager;
	public final Context context;

	public AdLoadCallback(InterstitialAdManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onAdLoaded(Object loadedAd) {
		InterstitialAd ad = (InterstitialAd) loadedAd;
		manager.interstitialAd = ad;
		FullScreenAdCallback contentCallback = new FullScreenAdCallback(2, this);
		InterstitialAdImpl adImpl = (InterstitialAdImpl) ad;
		// register the full screen content callback on the loaded ad
		try {
			// Registration depends on the ad being an InterstitialAdImpl. A null client skips it, and a
			// RemoteException is only logged.
			IAdManager client = adImpl.adManager;
			if (client != null) {
				client.setFullScreenContentCallback(new FullScreenContentCallbackWrapper(contentCallback));
			}
		} catch (RemoteException e) {
			adsutil.Logger.logFailure("#007 Could not call remote method.", e);
		}
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		manager.interstitialAd = null;
	}
}
