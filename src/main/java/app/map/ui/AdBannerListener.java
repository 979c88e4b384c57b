package app.map.ui;

import android.view.View;

import com.branenor.direction.directions.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The banner is shown only after a successful load. Both a click and a failed load hide it.
 */
public final class AdBannerListener extends AdListener {
	public final MainActivity activity;

	public AdBannerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked() {
		activity.adView.setVisibility(View.GONE);
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		activity.adView.setVisibility(View.GONE);
	}

	@Override
	public void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
	}
}
