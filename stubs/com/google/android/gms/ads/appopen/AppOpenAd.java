// Stand-in for the Google Mobile Ads SDK AppOpenAd. There is no ad service here: every load ends
// with a "no fill" error on the main thread, so no app-open ad is ever held.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.AdRequest;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoadCallback;

public abstract class AppOpenAd {
	/** Holds the full-screen content callback set before show. */
	public final ContentCallbackHolder callbackHolder = new ContentCallbackHolder();

	public static void load(Context context, String adUnitId, AdRequest request, final AdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
			}
		});
	}

	public abstract void show(Activity activity);

	/**
	 * The SDK keeps this callback inside the ad and sets it with setFullScreenContentCallback;
	 * this stub exposes it as a public field instead.
	 */
	public static final class ContentCallbackHolder {
		public FullScreenContentCallback fullScreenContentCallback;
	}
}
