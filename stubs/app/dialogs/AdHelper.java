// Stand-in for the Google Mobile Ads SDK helper of its debug menu and ad inspector. There is no ad
// service here, so no ad unit is ever available.
package app.dialogs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdHelper {

	/** Whether an ad of this size can be served for the unit: never, with no ad service. */
	public boolean isAvailable(Context context, String adUnitId, String adSize) {
		return false;
	}

	public void handleUnavailable(Context context, String adUnitId, String adSize) {
		showMessage(context, "No ad is available for " + adUnitId + " (" + adSize + ").", true, true);
	}

	/**
	 * Shows the message in a dialog on the main thread (see ErrorInfoDialogRunnable for the flags).
	 */
	public static void showMessage(Context context, String message, boolean error, boolean dismissOnly) {
		new Handler(Looper.getMainLooper()).post(new ErrorInfoDialogRunnable(context, message, error, dismissOnly));
	}
}
