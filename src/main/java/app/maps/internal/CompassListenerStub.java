/*
 * Receives binder callbacks from the map service for one of two listener interfaces, chosen by
 * kind at construction, and writes the results into fields and text views of the given
 * MapsCompassActivity. With kind 0, a location parcel updates the activity's latitude. Any other
 * kind reads the map camera target and shows it three ways: degrees-minutes-seconds, plain decimal
 * degrees, and degrees with decimal minutes. Only transaction code 1 is answered; every other code
 * returns false.
 */
package app.maps.internal;

import android.location.Location;
import android.os.Parcel;

import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.google.android.gms.maps.model.LatLng;

import binder.BinderStub;
import ipc.ParcelUtils;

public final class CompassListenerStub extends BinderStub
{
    /**
     * Picks both the descriptor in the constructor and the branch in onTransact. 1 selects the
     * camera-idle descriptor and every other value the my-location-click descriptor, while in
     * onTransact 0 takes the location branch and every other value the camera branch.
     */
    public final int kind;
    public final MapsCompassActivity activity;

    public CompassListenerStub(MapsCompassActivity activity, int kind) {
        super(kind == 1 ? "com.google.android.gms.maps.internal.IOnCameraIdleListener" :
                    "com.google.android.gms.maps.internal.IOnMyLocationClickListener", 2);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Stays false for any code other than 1, which tells the binder layer the call was not
        // handled.
        boolean handled = false;
        MapsCompassActivity mapsCompassActivity = this.activity;
        switch (this.kind)
        {
            case 0:
            {
                if (code == 1)
                {
                    Location location = (Location) ParcelUtils.readParcelable(data, Location.CREATOR);
                    // A null location leaves latitude unchanged but still gets a success reply.
                    if (location != null)
                    {
                        mapsCompassActivity.latitude = location.getLatitude();
                        LatLng mainposition = new LatLng(mapsCompassActivity.latitude, location.getLongitude());
                    }
                    reply.writeNoException();
                    handled = true;
                }
            }
            break;
            
            default:
            {
                if (code == 1)
                {
                    double lat = mapsCompassActivity.googleMap.getCameraPosition().target.latitude;
                    double lng = mapsCompassActivity.googleMap.getCameraPosition().target.longitude;
                    String[] dmsTexts;
                    try
                    {
                        // Latitude is rounded to whole arc-seconds before it is split, so 59.6
                        // seconds rolls into the next minute. Example: 21.0285 gives 75703 s, then
                        // 21 degrees with 103 s left, which is 1 minute 43 seconds, shown as
                        // 21°1'43 N.
                        int secondTotal = (int) Math.round(lat * 3600.0);
                        int degrees = secondTotal / 3600;
                        // Integer division truncates toward zero, so the remainder carries the
                        // sign of the total, and abs keeps minutes and seconds non-negative. For
                        // -0.5 the total is -1800, degrees 0, minutes 30, seconds 0.
                        int absSecond = Math.abs(secondTotal % 3600);
                        int minutes = absSecond / 60;
                        int secondRemain = absSecond % 60;
                        int lngSecondTotal = (int) Math.round(lng * 3600.0);
                        int lngDegrees = lngSecondTotal / 3600;
                        int lngAbsSecond = Math.abs(lngSecondTotal % 3600);
                        int lngMinutes = lngAbsSecond / 60;
                        int lngSecondRemain = lngAbsSecond % 60;
                        // The hemisphere letter comes from the signed total rather than from
                        // degrees, because degrees is 0 for any value above -1 and below 0. For
                        // example, -0.5 still gives S.
                        String latDirection = secondTotal >= 0 ? "N" : "S";
                        String lngDirection = lngSecondTotal >= 0 ? "E" : "W";
                        dmsTexts = new String[2];
                        dmsTexts[0]= Math.abs(degrees) + "°" + minutes + "\'" + secondRemain + " " + latDirection;
                        dmsTexts[1]= Math.abs(lngDegrees) + "°" + lngMinutes + "\'" + lngSecondRemain + " " + lngDirection;
                    }
                    catch (Exception e)
                    {
                        String latText = String.format("%8.5f", lat);
                        String lngText = String.format("%8.5f", lng);
                        dmsTexts = new String[1];
                        dmsTexts[0]= latText+ "  " + lngText;
                    }
                    mapsCompassActivity.altitudeValueText.setText(dmsTexts[0]);
                    mapsCompassActivity.altitudeLabelText.setText(dmsTexts[1]);
                    
                    // Plain decimal degrees are formatted with the default locale, so the decimal
                    // separator follows the device setting.
                    mapsCompassActivity.longitudeValueText.setText(String.format("%f°", lat));
                    mapsCompassActivity.longitudeLabelText.setText(String.format("%f°", lng));
                    
                    String[] decimalMinuteTexts;
                    try
                    {
                        int latSecond = (int) Math.round(lat * 3600.0);
                        // Decimal minutes are the leftover seconds divided by 60. For latitude
                        // 21.0285 the 103 leftover seconds give 1.717, shown as 21°1.717.
                        float latDecimalMinutes = (Math.abs(latSecond % 3600) / 60.0f);
                        int lngSecond = (int) Math.round(3600.0 * lng);
                        int lngDegrees = lngSecond / 3600;
                        float lngDecimalMinutes = (Math.abs(lngSecond % 3600) / 60.0f);
                        decimalMinuteTexts = new String[2];
                        // Both parts are printed without a sign and with no hemisphere letter, so
                        // 21.0285 and -21.0285 produce the same text.
                        decimalMinuteTexts[0] = Math.abs(latSecond / 3600) + "°" + String.format("%.3f", Float.valueOf(latDecimalMinutes));
                        decimalMinuteTexts[1] = Math.abs(lngDegrees) + "°" + String.format("%.3f", Float.valueOf(lngDecimalMinutes));
                    }
                    catch (Exception e)
                    {
                        String latText = String.format("%8.5f", lat);
                        String lngText = String.format("%8.5f", lng);
                        decimalMinuteTexts = new String[1];
                        decimalMinuteTexts[0]= latText + "  " + lngText;
                    }
                    mapsCompassActivity.latitudeValueText.setText(decimalMinuteTexts[0]);
                    mapsCompassActivity.latitudeLabelText.setText(decimalMinuteTexts[1]);
                    reply.writeNoException();
                    handled = true;
                }
            }
            break;
        }
        return handled;
    }
}
