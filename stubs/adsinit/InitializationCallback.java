// Stand-in for the Google Mobile Ads SDK initialisation callback that the settings service calls
// when initialising is done.
package adsinit;

import java.util.Map;

public final class InitializationCallback {
	public final AdsSettingManager manager;

	/**
	 * The int tells the kinds of callback the app's build shares this class with; 0 is this callback.
	 */
	public InitializationCallback(int tag, AdsSettingManager manager) {
		this.manager = manager;
	}

	public void onInitialized(Map<String, String> status) {
		manager.complete(status);
	}
}
