/*
 * Opens Map3 once the ad step is over; onAdComplete does not read type, and target must be a
 * MenuClickListener or the cast throws.
 */
package app.map.ui;

import android.content.Intent;

import com.branenor.direction.directions.Map3;

/**
 * The app's continuation after the interstitial for the home screen's feedback button
 * (MenuClickListener action 2, type 29): it opens the area map, Map3, the twin of the distance
 * map that the default action opens after its ad.
 */
public final class OpenAreaMapListener implements AdCompleteListener {
    public final int type;
    public final Object target;

    public OpenAreaMapListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAdComplete() {
        MenuClickListener menuClickListener = (MenuClickListener) target;
        // The listener's activity serves as the intent's context, so Map3 starts from that screen.
        Intent intent = new Intent(menuClickListener.activity, Map3.class);
        menuClickListener.activity.startActivity(intent);
    }
}
