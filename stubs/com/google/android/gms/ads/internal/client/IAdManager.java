// Stand-in for the Google Mobile Ads SDK ad manager interface of a full-screen ad.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface IAdManager {
	void setFullScreenContentCallback(FullScreenContentCallbackWrapper callback) throws RemoteException;
}
