/*
 * These are static helpers the Robolectric tests share. start and stop bracket a run, Phone does
 * the same around each test of a class, and the rest drive screens and read back what they show.
 * start must run before any screen sends a request, because MapsApiBase reads maps.api.base for
 * each URL. idle and waitUntil are how replies and queued main-thread or Play services work reach
 * the screens before a test checks them.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import api.ApiClient;
import com.google.android.gms.common.api.internal.GoogleApiManager;

import app.map.ui.AppServiceHelper;

import com.android.volley.RequestQueue;

import com.google.android.gms.maps.SupportMapFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mapsrenderer.MapRenderer;
import mapsrenderer.RenderedMarker;
import mapsweb.MapsWebServer;

import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's part of a run: what the phone, the user and the network do around the app.
 * It serves the maps web services from the local stand-in, gives the device a GPS fix near
 * Trafalgar Square, grants the location permission and starts the lifecycle provider that
 * Robolectric does not create.
 */
public final class AppHost {

    /**
     * These are public so tests can compare what the screens show with the position start gives
     * the device, in degrees.
     */
    public static final double LAT = 51.50809;
    public static final double LNG = -0.12804;

    private AppHost() {
    }

    /** Starts the web stand-in and sets the phone up; stop it with {@link #stop}. */
    public static MapsWebServer start() throws Exception {
        MapsWebServer web = MapsWebServer.start();
        // From here on, every Maps URL the app sends is rewritten to web.baseUrl().
        System.setProperty("maps.api.base", web.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The authority is the package name plus ".androidx-startup", the one androidx startup
        // registers InitializationProvider under.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        fix(LAT, LNG);
        // The permissions are granted app-wide, so checks pass without a dialog; LaunchApp denies
        // them again to drive the request flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return web;
    }

    public static void stop(MapsWebServer web) {
        // The property is cleared before the server stops, so later URLs are no longer rewritten
        // to a server that is gone.
        System.clearProperty("maps.api.base");
        web.stop();
    }

    /** The host around each test of a class: {@code @Rule public final AppHost.Phone phone = new AppHost.Phone();} */
    public static final class Phone extends ExternalResource {
        private MapsWebServer web;

        @Override
        protected void before() throws Exception {
            web = start();
        }

        @Override
        protected void after() {
            // Requests are drained while the server still answers; only then are the property and
            // the server removed.
            cancelRequests();
            stop(web);
        }
    }

    /**
     * Cancels the web requests still out and waits until none is left, so that no reply reaches
     * the next test: the app's Volley queue and its Retrofit client are kept for the whole run and
     * post their replies to the main looper. A cancelled Volley request is finished on the main
     * looper, so that is idled while waiting.
     */
    static void cancelRequests() {
        // Either client may be null, and is then skipped in every step below.
        RequestQueue volley = AppServiceHelper.instance == null ? null : (RequestQueue) AppServiceHelper.instance.target;
        OkHttpClient okHttp = ApiClient.retrofit == null ? null : (OkHttpClient) ApiClient.retrofit.callFactory();
        if (okHttp != null) {
            // OkHttp calls are cancelled once up front; each pass below only counts the calls
            // still running or queued.
            okHttp.dispatcher().cancelAll();
        }
        // This is a 10 s deadline; past it, the test fails with the number of requests left.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // A one-element array lets the lambda add to the count.
            int[] open = {0};
            if (volley != null) {
                // cancelAll offers every request not finished yet to the filter
                volley.cancelAll(request -> {
                    open[0]++;
                    return true;
                });
            }
            if (okHttp != null) {
                open[0] += okHttp.dispatcher().runningCallsCount() + okHttp.dispatcher().queuedCallsCount();
            }
            // The loop returns only when both clients report nothing open in the same pass.
            if (open[0] == 0) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(open[0] + " web requests still running after the test");
            }
            try {
                // Each pass waits 10 ms before idling, so the deadline allows roughly a thousand
                // passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Turns GPS and network location on and gives the device a fix. */
    public static void fix(double lat, double lng) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        ShadowLocationManager slm = shadowOf(lm);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        slm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fix comes from the GPS provider with 5 m accuracy, and both its wall-clock and
        // elapsed-realtime stamps are set to now, so it reads as fresh.
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(5);
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        slm.simulateLocation(loc);
    }

    /** Runs what the main thread and the Play services handler thread have queued. */
    public static void idle() {
        shadowOf(GoogleApiManager.getInstance().handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, for answers that come back from other threads (web requests). */
    public static void waitUntil(BooleanSupplier condition) {
        // The condition is checked once after an idle, then every 20 ms with an idle before each
        // check, for up to 10 s; it is always read on the test thread.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The map renderer behind the screen's map fragment, after the map is ready. */
    public static MapRenderer map(AppCompatActivity activity) {
        // It idles first so the fragment is attached and its ready callbacks have run; the first
        // SupportMapFragment found is used.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                return ((SupportMapFragment) f).getRenderer();
            }
        }
        throw new AssertionError("no map on " + activity);
    }

    /** Taps the Home view with this id and opens the screen it starts. */
    public static <T extends Activity> T openFromHome(int viewId, Class<T> screen) {
        // A fresh Home screen is built on every call, and the tapped view must start exactly the
        // given class or the assertion fails.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(viewId).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the intent Home started, so it gets the extras Home put in.
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    /** A finger tap on the middle of a list row, once the list is laid out. */
    public static void tapRow(RecyclerView list, int position) {
        // Letting 100 ms of main-looper time pass gives the list time to lay out;
        // findViewByPosition returns only rows that are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(position);
        // Example: a row at left 0, width 1080, top 200 and height 120 is tapped at x 540, y 260.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which makes a short tap, not
        // a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Presses a button of the dialog shown last. */
    public static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs whatever the button's listener posted; the latest dialog must be an
        // appcompat AlertDialog for the cast to hold.
        idle();
    }

    /** The marker on the map with this title, not counting removed ones. */
    public static RenderedMarker marker(MapRenderer map, String title) {
        // Markers are searched in the renderer's order, and the first live one with an equal title
        // wins.
        for (RenderedMarker m : map.getMarkers()) {
            if (!m.removed && title.equals(m.title)) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** Every text a user sees on the screen, one a line. */
    public static String texts(Activity a) {
        StringBuilder out = new StringBuilder();
        texts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // A view that is not shown, by its own visibility or an ancestor's, is skipped with its
        // whole subtree.
        if (!v.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are included;
        // empty texts add no line.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            }
        }
        // Children are walked depth first in index order, which sets the order of the lines.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }
}
