// Stand-in for the Google Mobile Ads SDK settings manager behind MobileAds.initialize. With no ad
// service and no mediation adapters, initialising completes at once and tells the listeners.
package adsinit;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.Ua;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdsSettingManager {
	private static AdsSettingManager instance;

	/** Guards initializing, initialized and listeners. */
	public final Object lock = new Object();
	/** Guards attach and the client's setup. */
	public final Object settingLock = new Object();
	public boolean initializing;
	public boolean initialized;
	/** OnInitializationCompleteListener, told once when initialising completes. */
	public final List listeners = new ArrayList();
	public Client client;

	public static synchronized AdsSettingManager getInstance() {
		if (instance == null) {
			instance = new AdsSettingManager();
		}
		return instance;
	}

	public void attach(Context context) {
		if (client == null) {
			client = new Client();
		}
	}

	/** The adapter name -> state map: empty, as there are no mediation adapters. */
	public Map<String, String> initializationStatus() {
		return Collections.emptyMap();
	}

	public void initialize() {
		client.initCallback.onInitialized(initializationStatus());
	}

	/** Called by InitializationCallback: marks the work done and tells each listener once. */
	void complete(Map<String, String> status) {
		List done;
		synchronized (lock) {
			initializing = false;
			initialized = true;
			done = new ArrayList(listeners);
			listeners.clear();
		}
		for (Object listener : done) {
			((OnInitializationCompleteListener) listener).onInitializationComplete(status);
		}
	}

	/** The local side of the settings service. */
	public static final class Client {
		InitializationCallback initCallback;

		public void setInitCallback(InitializationCallback callback) throws RemoteException {
			initCallback = callback;
		}

		/** The stand-in creates no mediation adapters, so the source is not kept. */
		public void setAdapterSource(Ua adapterSource) throws RemoteException {
		}
	}
}
