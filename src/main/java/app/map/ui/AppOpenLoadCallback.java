/*
 * Receives the app-open ad load result. A loaded ad is stored on the AppOpenManager, while a
 * failed load changes nothing and leaves any earlier ad in place.
 */
package app.map.ui;

import com.branenor.direction.directions.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.LoadAdError;

public final class AppOpenLoadCallback extends com.google.android.gms.ads.AdLoadCallback {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Object appOpenAd) {
        manager.appOpenAd = (AppOpenAd) appOpenAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
