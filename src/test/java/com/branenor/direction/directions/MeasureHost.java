/*
 * Helpers shared by the measuring-map tests; the class holds no state. Each method either sets a
 * condition on the phone before a screen opens (a denied permission; PlaceGeocoder is installed
 * through @Config), builds the intent a screen starts with, or acts on a running screen (a drag,
 * an activity result, a permission answer, a recreation). Methods that post work to the looper
 * call AppHost.idle before returning, so callers can assert at once. Temporary trace files are
 * deleted when the JVM exits.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;

import app.map.routing.LatLngPair;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** What the tests of the two measuring maps share: the phone's geocoder, location and permissions, trace files, a finger, a recreation, a picked list. */
public final class MeasureHost {

    private MeasureHost() {
    }

    /** The phone's geocoder backend: it knows one place, Soho. */
    @Implements(Geocoder.class)
    public static final class PlaceGeocoder {
        /**
         * Robolectric runs this in place of Geocoder's lookup. The match is exact and
         * case-sensitive, max is ignored, and a null name throws.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            if (!name.equals("Soho")) {
                return new ArrayList<>();
            }
            Address soho = new Address(Locale.UK);
            soho.setLatitude(51.5136);
            soho.setLongitude(-0.1365);
            return Collections.singletonList(soho);
        }
    }

    /** A finger moves the drag handle (at the given screen origin) until its tip is on the point. */
    public static void drag(View handle, int screenX, int screenY, Point to) {
        // The down event is at 0,0. The move's x is shifted left by half the handle's layout
        // width, and both coordinates by the screen origin. For a width of 100, to.x of 400 and
        // screenX of 0, the event's x is 350.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                to.x - handle.getLayoutParams().width / 2 + screenX, to.y + screenY, 0));
        AppHost.idle();
    }

    /** The screen built again from the state the controller's one saves, passed through a Parcel. */
    public static <T extends Activity> T recreate(ActivityController<T> controller, Class<T> screen) {
        Bundle saved = new Bundle();
        // Saving through the controller runs the activity's own state-saving callback.
        controller.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        // The bundle goes through a Parcel and back, so the new activity gets rebuilt copies
        // rather than the saved objects. setDataPosition(0) rewinds the Parcel before reading, and
        // the screen's class loader lets the app's own types be read back.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(screen).setup(parcel.readBundle(screen.getClassLoader())).get();
    }

    /**
     * A VIEW intent on a text file of "lat,lon" or "lat;lon" lines (one bad line among them), which
     * the phone offers to the screen.
     */
    public static Intent traceFile(Class<?> screen) throws Exception {
        File file = File.createTempFile("trace", ".txt");
        file.deleteOnExit();
        // A and B are written with a comma and a semicolon, then one line that is not a point,
        // then C: three points out of four lines.
        Files.write(file.toPath(), "51.5,-0.12\n51.51;-0.12\nnot a point\n51.51,-0.10\n".getBytes());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/plain");
        List<String> takers = new ArrayList<>();
        // The manifest's filters must route this intent to the screen, so the test only starts it
        // in a way the phone would.
        for (ResolveInfo taker : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0)) {
            takers.add(taker.activityInfo.name);
        }
        assertTrue(takers.contains(screen.getName()));
        return view;
    }

    /** A VIEW intent on a text file that is gone by the time the screen reads it. */
    public static Intent missingFile() {
        // Nothing is ever created at this path.
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File("/no/such/trace.txt")), "text/plain");
    }

    /** The point-selection screen answers request 201 with these points. */
    public static void pick(Activity screen, LatLng... points) {
        // The point list goes under "POINT" with request 201 and RESULT_OK, straight to
        // onActivityResult, without a picker screen.
        ArrayList<LatLngPair> picked = new ArrayList<>();
        for (LatLng point : points) {
            picked.add(new LatLngPair(point.latitude, point.longitude));
        }
        shadowOf(screen).callOnActivityResult(201, Activity.RESULT_OK, new Intent().putExtra("POINT", picked));
    }

    /** The phone has approximate location only: precise location is not allowed. */
    public static void approximateLocationOnly() {
        // Denied for the whole application, so call this before the screen opens for its
        // permission check to find fine location missing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The user answers the screen's last location request allowing approximate location only. */
    public static PermissionsRequest allowApproximateOnly(Activity screen) {
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Request code 0 is passed whatever code the screen used. The results {0, -1} are
        // PERMISSION_GRANTED for the first requested permission and PERMISSION_DENIED for the
        // second, so this assumes the request listed two.
        screen.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{0, -1});
        return asked;
    }

    /** How many location listeners the phone holds while the screen is open, and after it is closed. */
    public static <T extends Activity> int[] locationListeners(Class<T> screen) {
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        // Lets deferred work run, so listeners registered after setup are counted.
        AppHost.idle();
        int open = shadowOf(locationManager).getLocationUpdateListeners().size();
        // The full teardown runs, so a listener removed in any of these callbacks is counted as
        // gone.
        controller.pause().stop().destroy();
        return new int[]{open, shadowOf(locationManager).getLocationUpdateListeners().size()};
    }
}
