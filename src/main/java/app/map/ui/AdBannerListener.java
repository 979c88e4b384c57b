package app.map.ui;

import android.view.View;

import com.branenor.direction.directions.MainActivity;

/**
 * The banner is shown only after a successful load. Both H and a failed load hide it.
 */
public final class AdBannerListener extends E0.c_2 {
	public final MainActivity activity;

	public AdBannerListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void H() {
		activity.adView.setVisibility(View.GONE);
	}

	@Override
	public void c(E0.k_2 loadAdError) {
		activity.adView.setVisibility(View.GONE);
	}

	@Override
	public void h() {
		activity.adView.setVisibility(View.VISIBLE);
	}
}
