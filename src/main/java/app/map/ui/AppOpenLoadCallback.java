package app.map.ui;

import com.branenor.direction.directions.AppOpenManager;
import com.google.android.gms.internal.ads.A6;

/**
 * Stores a successfully loaded ad on the manager. A failed load leaves the previous ad in place.
 */
public final class AppOpenLoadCallback extends G0.a_2 {
    public final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void c(Object appOpenAd) {
        manager.appOpenAd = (A6) appOpenAd;
    }

    @Override
    public void b(E0.k_2 loadAdError) {
    }
}
