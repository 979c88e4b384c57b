// Stand-in for the Google Mobile Ads SDK logger: writes to the Android log under the tag "Ads".
package adsutil;

import android.util.Log;

public final class Logger {
	private static final String TAG = "Ads";

	public static void log(String message) {
		Log.i(TAG, message);
	}

	public static void logFailure(String message, Throwable error) {
		Log.w(TAG, message, error);
	}
}
