// Stand-in for the Google Mobile Ads SDK InterstitialAd (obfuscated name P0.a_2). There is no ad
// service here: every load ends with a "no fill" error on the main thread, so no interstitial is
// ever held.
package P0;

import adrequest.AdRequestData;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
	/**
	 * load(context, adUnitId, request, loadCallback)
	 */
	public static void a(Context context, String adUnitId, AdRequestData request, final G0.a_2 loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.b(new E0.k_2(E0.k_2.ERROR_CODE_NO_FILL, "No fill."));
			}
		});
	}

	/** show */
	public abstract void b(Activity activity);
}
