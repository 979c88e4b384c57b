// Stand-in for the Google Mobile Ads SDK background executors.
package adsutil;

import com.google.android.gms.internal.ads.Hd;

public final class AdExecutors {
	public static final Hd primaryExecutor = new Hd();
	public static final Hd secondaryExecutor = new Hd();
}
