// Stand-in for the Google Mobile Ads SDK AppOpenAd (obfuscated name A6). There is no ad service
// here: every load ends with a "no fill" error on the main thread, so no app-open ad is ever held.
package com.google.android.gms.internal.ads;

import adrequest.AdRequestData;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class A6 {
	/** Holds the full-screen content callback set before show. */
	public final ContentCallbackHolder b = new ContentCallbackHolder();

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

	public static final class ContentCallbackHolder {
		public FullScreenContentCallback i;
	}
}
