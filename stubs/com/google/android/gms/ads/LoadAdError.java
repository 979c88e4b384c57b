// Stand-in for the Google Mobile Ads SDK LoadAdError: the error a failed ad load hands to its
// listener. The app's listeners read nothing from it, so the code and message it is made with are
// not kept.
package com.google.android.gms.ads;

public class LoadAdError {
	public static final int ERROR_CODE_NO_FILL = 3;

	public LoadAdError(int code, String message) {
	}
}
