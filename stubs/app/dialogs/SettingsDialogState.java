// Stand-in for the state of the Google Mobile Ads SDK debug menu: the ad unit being looked at and
// the debug gesture setting, which is accepted but not kept since nothing here watches for the
// gesture.
package app.dialogs;

import android.content.Context;

import com.google.android.gms.internal.ads.DebugGesture;

public final class SettingsDialogState {
	public Context context;
	public String adUnitId;
	public String adSize;
	public final GestureSettings settings = new GestureSettings();

	/**
	 * Ends the menu. The stand-in holds no connection or dialog of its own, so nothing is released.
	 */
	public void close() {
	}

	public static final class GestureSettings {
		/**
		 * Would set the gesture that opens the debug menu when enabled is true; nothing here
		 * watches for it, so it is not kept.
		 */
		public void setGesture(DebugGesture gesture, boolean enabled) {
		}
	}
}
