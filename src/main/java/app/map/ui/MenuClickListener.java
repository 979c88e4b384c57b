/*
 * Turns taps on MainActivity's menu items into navigation. Actions 3, 4 and 5 start their activity
 * at once, and action 1 does so only when both sensor features exist. Each ad-gated action wraps
 * this listener in the callback it hands to InterstitialAdManager, so that callback can reach
 * activity. The callbacks are AppServiceHelper type 0 for the address screen, type 1 for the
 * compass map, OpenAreaMapListener with code 29, and ActionHandler for the distance map.
 */
package app.map.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.branenor.direction.directions.MainActivity;
import com.branenor.direction.directions.activities.AboutusActivity;
import com.branenor.direction.directions.activities.KompassActivity;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.activities.NearbyggActivity;

/**
 * One listener per menu item, where action selects the destination. Actions 0, 2, 6 and the
 * default go through InterstitialAdManager.showAd, so their next screen opens from the ad-complete
 * callback rather than here.
 */
public final class MenuClickListener implements View.OnClickListener {
	public final MainActivity activity;
	/**
	 * This is fixed per listener; any value other than 0 to 6 takes the default branch.
	 */
	public final int action;

	public MenuClickListener(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Context context = activity;
		switch (action) {
			case 0: // go to Address
			InterstitialAdManager.getInstance().showAd(new AppServiceHelper(0, this), context);
				break;
			case 1: // open the compass when the device has the needed sensors
				boolean hasSensors;
				// Any exception from the feature query counts as missing sensors. A device with an
				// accelerometer but no compass gets the toast instead.
				try {
					boolean hasAccelerometer = context.getPackageManager()
							.hasSystemFeature("android.hardware.sensor.accelerometer");
					boolean hasCompass = context.getPackageManager()
							.hasSystemFeature("android.hardware.sensor.compass");
					hasSensors = hasAccelerometer && hasCompass;
				} catch (Exception e) {
					hasSensors = false;
				}
				if (hasSensors) {
					// The Intent is built from the application context but started from the
					// activity, so no new-task flag is needed.
					Intent compassIntent = new Intent(context.getApplicationContext(), KompassActivity.class);
					context.startActivity(compassIntent);
				} else {
					Toast.makeText(context.getApplicationContext(),
							context.getString(2131689687), Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				InterstitialAdManager.getInstance()
						.showAd(new OpenAreaMapListener(29, this), context);
				break;
			case 3: // GoAboutActivity
				Intent aboutIntent = new Intent(context, AboutusActivity.class);
				context.startActivity(aboutIntent);
				break;
			case 4:
				Intent nearbyIntent = new Intent(context, NearbyggActivity.class);
				context.startActivity(nearbyIntent);
				break;
			case 5:
				Intent myLocationIntent = new Intent(context, MyLocationActivity.class);
				context.startActivity(myLocationIntent);
				break;
			case 6:
				InterstitialAdManager.getInstance()
						.showAd(new AppServiceHelper(1, this), context);
				break;
			default:
				InterstitialAdManager.getInstance()
						.showAd(new ActionHandler(0, this), context);
				break;
			}
		}
	}
