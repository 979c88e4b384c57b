// Stand-in for the Google Mobile Ads SDK ad error data (zze) that the ad inspector reports.
package com.google.android.gms.ads.internal.client;

public class zze {
	/** The error message */
	public String message;
}
