/*
 * An empty OnInitializationCompleteListener; the adapter status map it receives is ignored.
 */
package ui;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

/**
 * The listener MyApplication hands to the ads initialisation. The app loads its ads on its own, so
 * it has nothing to do when initialisation completes.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {

	@Override
	public void onInitializationComplete(Map<String, String> adapterStatus) {
	}
}
