// Stand-in for the Google Mobile Ads SDK OnInitializationCompleteListener. The status is the
// adapter name -> state map; the stand-in has no mediation adapters, so it is empty.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface OnInitializationCompleteListener {
	/**
	 * The SDK passes an InitializationStatus, whose getAdapterStatusMap gives adapter states as
	 * objects; this stub passes a plain string map itself.
	 */
	void onInitializationComplete(Map<String, String> adapterStatus);
}
