// Stand-in for the Google Mobile Ads SDK banner view (AdView). There is no ad service here: every
// load ends with a "no fill" error on the main thread, so the app takes its no-banner path.
package com.google.android.gms.ads;


import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The failure is delivered later on the main thread, as a real load would answer.
	 */
	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
				}
			}
		});
	}

	/**
	 * Drops a result not delivered yet and the listener.
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	/**
	 * The stand-in runs no refresh timer, so there is nothing to hold.
	 */
	public void pause() {
	}

	/**
	 * The stand-in runs no refresh timer, so there is nothing to restart.
	 */
	public void resume() {
	}
}
