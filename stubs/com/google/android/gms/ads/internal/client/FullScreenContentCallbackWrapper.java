// Stand-in for the Google Mobile Ads SDK wrapper that hands a FullScreenContentCallback to an ad's
// manager. Nothing reads the callback back from it, so it is not kept.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenContentCallbackWrapper {
	public FullScreenContentCallbackWrapper(FullScreenContentCallback callback) {
	}
}
