// Stand-in for the Google Mobile Ads SDK listener told when the ad inspector closes, with the error
// it closed on or null.
package client;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdResultListener {
	public abstract void onAdResult(zze error);
}
