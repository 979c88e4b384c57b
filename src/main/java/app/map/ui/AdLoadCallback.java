package app.map.ui;

import K0.L_2;
import K0.t_2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.qa;

/**
 * Load callback for AppOpenAdManager. Success stores the ad and failure clears it, so the next
 * showAd starts a new load.
 */
public final class AdLoadCallback extends G0.a_2 {
	public final AppOpenAdManager manager;
	public final Context context;

	public AdLoadCallback(AppOpenAdManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void c(Object appOpenAd) {
		P0.a_2 ad = (P0.a_2) appOpenAd;
		manager.appOpenAd = ad;
		FullScreenAdCallback contentCallback = new FullScreenAdCallback(2, this);
		qa adImpl = (qa) ad;
		// register the full screen content callback on the loaded ad
		try {
			// Registration depends on the ad being a qa. A null client skips it, and a
			// RemoteException is only logged.
			L_2 client = adImpl.c;
			if (client != null) {
				client.h3(new t_2(contentCallback));
			}
		} catch (RemoteException e) {
			adsutil.Logger.logFailure("#007 Could not call remote method.", e);
		}
	}

	@Override
	public void b(E0.k_2 loadAdError) {
		manager.appOpenAd = null;
	}
}
