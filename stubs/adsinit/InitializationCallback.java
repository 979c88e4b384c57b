// Stand-in for the Google Mobile Ads SDK initialisation callback that the settings service calls
// when initialising is done.
package adsinit;

import java.util.Map;

public final class InitializationCallback {
	public final AdsSettingManager manager;

	/**
	 * The int is the merge tag of the obfuscated build; 0 is this callback.
	 */
	public InitializationCallback(int tag, AdsSettingManager manager) {
		this.manager = manager;
	}

	public void onInitialized(Map<String, String> status) {
		manager.complete(status);
	}
}
