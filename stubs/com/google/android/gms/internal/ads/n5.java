// Stand-in for the Google Mobile Ads SDK ad click signals that a search-ad page adds to its URL.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public class n5 {
	/** Makes the signals string for a context. */
	public final Signals b = new Signals();

	/**
	 * The uri with the signals added as a query parameter; fails with o5 when there are none.
	 */
	public static Uri d(Uri uri, String signals) throws o5 {
		if (signals == null) {
			throw new o5("No ad signals");
		}
		return uri.buildUpon().appendQueryParameter("signals", signals).build();
	}

	public static final class Signals {
		/**
		 * The stand-in gathers no signals from the device; it names the package that asks.
		 */
		public String e(Context context) {
			return context.getPackageName();
		}
	}
}
