/*
 * Drives the nearby-places screens under Robolectric: Home's two entries into the category lists,
 * Search nearby with its map, markers, route and dialogs, Place details, and the Nearby list built
 * from Search nearby's results. Each screen is started from the Intent the previous screen queued,
 * which the tests pop with getNextStartedActivity, so every pop consumes one launch and the order
 * of steps matters. Replies arrive asynchronously, so tests block on AppHost.waitUntil with a
 * visible condition (a request URL, a hidden loading layout, a list size) before asserting. The
 * helpers at the end build the extras the screens pass to each other: a serialized PlaceType under
 * TYPE_MAP, and an EXTRA_PLACES bundle with PLACE and LOCATION.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.SearchResponseHandler;
import app.map.ui.AppServiceHelper;

import com.android.volley.RequestQueue;

import com.branenor.direction.directions.activities.DetailsPlacesActivity;
import com.branenor.direction.directions.activities.ListNearPlacesActivity;
import com.branenor.direction.directions.activities.NearbyActivity;
import com.branenor.direction.directions.activities.NearbyggActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;

import java.util.ArrayList;
import java.util.List;

import mapsrenderer.MapRenderer;
import mapsrenderer.RenderedMarker;
import model.NearbyPlace;
import model.PlaceType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby category lists, Search nearby, Place details and the Nearby list, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * JUnit makes a new instance of this class, and so of this AppHost.Phone rule, for every test
     * method.
     */
    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();

    @Test
    public void categoryListsOpenSearchNearbyForTheTappedCategory() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home's feedback_text opens the category list NearbyggActivity, and Home's row 7 opens
        // NearbyActivity (StartHomeTest checks both); the two must behave the same, so one helper
        // checks each.
        home.findViewById(R.id.feedback_text).performClick();
        tapBankIn(home, NearbyggActivity.class);
        ((ListView) home.findViewById(R.id.list)).performItemClick(null, 7, 7);
        tapBankIn(home, NearbyActivity.class);
    }

    /** The category list Home opened: sorted rows, a tap opens Search nearby for it, Up finishes. */
    private static void tapBankIn(Activity home, Class<? extends Activity> screen) {
        // Popping the queued Intent checks which screen Home launched and also feeds it to
        // buildActivity, so the list starts with the exact extras Home sent.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(screen, opened).setup().get();
        ListView rows = list.findViewById(R.id.list);
        // Rows are sorted by title, so the first is ATM, position 11 is Supermarket, and position
        // 1 is the bank category that the tap below selects.
        assertEquals("ATM", ((PlaceType) rows.getItemAtPosition(0)).title);
        assertEquals("Supermarket", ((PlaceType) rows.getItemAtPosition(11)).title);
        rows.performItemClick(null, 1, 1);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchNearbyActivity.class.getName(), search.getComponent().getClassName());
        // The category travels as a Serializable PlaceType under TYPE_MAP, the same shape that
        // searchIntent builds for the other tests.
        assertEquals("bank", ((PlaceType) search.getSerializableExtra("TYPE_MAP")).type);
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchNearbyFindsPlacesAroundTheFirstFixAndRoutesToOne() {
        // The radius 1500 is typed before the first search (see openSearch), and openSearch
        // returns only after the first location has been answered.
        SearchNearbyActivity a = openSearch("1500");
        MapRenderer map = AppHost.map(a);
        // There are three markers: the first has the searched position's address as its snippet,
        // and the other two are the places in reply order, which is why the list handed on below
        // holds only 2 places.
        List<RenderedMarker> markers = map.getMarkers();
        assertEquals("Cockspur Street, London SW1Y 5BL, UK", markers.get(0).snippet);
        assertEquals("Charing Cross Savings Bank", markers.get(1).title);
        assertEquals("Regent Mutual Bank", markers.get(2).title);
        assertEquals(3, markers.size());

        // Tapping a place marker requests a route; exactly one polyline appears once the reply is
        // drawn, and the status bar then names the tapped place.
        map.tapMarker(markers.get(1));
        AppHost.waitUntil(() -> map.getPolylines().size() == 1);
        assertEquals("Charing Cross Savings Bank", ((TextView) a.findViewById(R.id.status)).getText().toString());

        // The info window belongs to the tapped marker, so details open with that place's PlaceID.
        map.tapInfoWindow();
        assertEquals("ldn_bank_1", shadowOf(a).getNextStartedActivity().getStringExtra("PlaceID"));

        a.findViewById(R.id.back).performClick();
        // back hands the places and the search origin to the Nearby list; LOCATION is "lat,lng"
        // text, the same form that listIntent sends.
        Bundle extra = shadowOf(a).getNextStartedActivity().getBundleExtra("EXTRA_PLACES");
        assertEquals(2, ((ArrayList<?>) extra.getSerializable("PLACE")).size());
        assertEquals(AppHost.LAT + "," + AppHost.LNG, extra.getString("LOCATION"));
    }

    @Test
    public void aRadiusThatIsNoNumberSearchesWithRadiusZero() {
        // A radius that fails to parse becomes 0.0 in the request URL and does not stop the
        // search.
        SearchNearbyActivity a = openSearch("abc");
        assertTrue(a.requestUrl.contains("&radius=0.0&"));
        // Clearing requestUrl first means the next assertion can pass only if the search_places
        // button built a new URL, again with radius 0.0.
        a.requestUrl = null;
        a.findViewById(R.id.search_places).performClick();
        assertTrue(a.requestUrl.contains("&radius=0.0&"));
    }

    @Test
    public void navigationOpensAMapsAppWhenOneIsInstalled() {
        SearchNearbyActivity a = openSearch("1500");
        MapRenderer map = AppHost.map(a);
        map.tapMarker(map.getMarkers().get(1));
        // With no app resolving the navigation Intent, the click only shows a toast and starts
        // nothing.
        a.findViewById(R.id.navigate).performClick();
        assertEquals("No support google maps", ShadowToast.getTextOfLatestToast());

        // This Intent must match the one the screen builds for the tapped marker in action, URI
        // and package; filterEquals below compares those and ignores extras.
        Intent nav = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=51.5075,-0.1262"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.apps.maps";
        app.activityInfo.name = "Navigation";
        // Registering a resolver for this Intent is what makes the second click launch it instead
        // of showing the toast.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(nav, app);
        a.findViewById(R.id.navigate).performClick();
        assertTrue(nav.filterEquals(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void togglesShowTheFilterAndTheMapTypeDialogSavesTheType() {
        SearchNearbyActivity a = openSearch("1500");
        // refreshmenu toggles the filer view: this click shows it, and the click at the end hides
        // it again.
        a.findViewById(R.id.refreshmenu).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.filer).getVisibility());
        a.findViewById(R.id.filer).performClick();
        // Clicking filer requests a new location, which is recorded in isLocationRequested.
        assertTrue(a.isLocationRequested);

        a.findViewById(R.id.close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing a type closes the dialog, applies the type to the map and saves it in the
        // DIRECTIONS preferences under TYPE_MAP; the map and the preference hold different
        // numbers, so each is asserted on its own.
        dialog.findViewById(R.id.btSatellite).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, AppHost.map(a).getMapType());
        assertEquals(1, a.getSharedPreferences("DIRECTIONS", 0).getInt("TYPE_MAP", 0));

        a.findViewById(R.id.refreshmenu).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.filer).getVisibility());
    }

    @Test
    public void theRatePromptShowsOnTheThirdOpenOnly() {
        // Each build is a new open of the screen and is counted across the loop; only the third
        // open shows the prompt.
        for (int open = 1; open <= 4; open++) {
            Robolectric.buildActivity(SearchNearbyActivity.class, searchIntent()).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return a dialog from an earlier pass; dismissing every dialog
            // keeps such a leftover from counting as shown.
            assertEquals("open " + open, open == 3, dialog != null && dialog.isShowing());
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Test
    public void turningLocationOnThroughTheSettingsResolutionReadsTheFix() {
        // With both GPS and network providers off, the screen asks for the location settings
        // resolution under request code 214 once the map has been obtained.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SearchNearbyActivity a = Robolectric.buildActivity(SearchNearbyActivity.class, searchIntent()).setup().get();
        AppHost.map(a);
        assertEquals(214, shadowOf(a).getLastIntentSenderRequest().requestCode);

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is turned back on before RESULT_OK arrives, so the screen can read the location and
        // store its latitude in currentLat.
        a.onActivityResult(214, Activity.RESULT_OK, null);
        assertEquals(AppHost.LAT, a.currentLat, 1e-9);
    }

    @Test
    public void leavingBeforeTheFirstFixStopsItsLocationUpdates() {
        ActivityController<SearchNearbyActivity> c = Robolectric.buildActivity(SearchNearbyActivity.class, searchIntent()).setup();
        AppHost.map(c.get());
        // The screen is destroyed while it is still waiting for its first location, and only after
        // that is a location delivered.
        c.pause().stop().destroy();
        AppHost.fix(AppHost.LAT, AppHost.LNG);
        AppHost.idle();
        // firstLocationUpdate stays true, which shows that no location reached the destroyed
        // screen.
        assertTrue(c.get().firstLocationUpdate);
    }

    @Test
    public void aPlaceWithoutVicinityKeepsThePlacesAfterIt() {
        SearchNearbyActivity a = openSearch("1500");
        // A handler built with 1 takes a places reply; the first result has no vicinity, and the
        // second must still be parsed, listed last and given its vicinity as its marker snippet.
        new SearchResponseHandler(a, 1).onResponse("{\"status\":\"OK\",\"results\":["
                + "{\"geometry\":{\"location\":{\"lat\":51.508,\"lng\":-0.123}},\"name\":\"Kiosk\",\"place_id\":\"k\"},"
                + "{\"geometry\":{\"location\":{\"lat\":51.509,\"lng\":-0.124}},\"name\":\"Stall\",\"vicinity\":\"Strand\",\"place_id\":\"s\"}]}");
        assertEquals("Stall", a.placesList.get(a.placesList.size() - 1).name);
        assertEquals("Strand", AppHost.marker(AppHost.map(a), "Stall").snippet);
    }

    /**
     * A route reply with an error status says so, one that is not JSON says nothing (whatever the
     * last status was), and none draws the earlier route again.
     */
    @Test
    public void aRouteReplyWithoutARouteDrawsNoEarlierRoute() {
        SearchNearbyActivity a = openSearch("1500");
        MapRenderer map = AppHost.map(a);
        map.tapMarker(map.getMarkers().get(1));
        AppHost.waitUntil(() -> map.getPolylines().size() == 1);
        // A handler built with 2 takes a route reply.
        new SearchResponseHandler(a, 2).onResponse("{\"status\":\"NOT_FOUND\",\"routes\":[]}");
        assertEquals(a.getString(R.string.no_route_found), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the null check below prove that the non-JSON reply showed no
        // toast at all.
        ShadowToast.reset();
        new SearchResponseHandler(a, 2).onResponse("<html>busy</html>");
        AppHost.idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        new SearchResponseHandler(a, 2).onResponse("{\"status\":\"OK\",\"routes\":[]}");
        // Showing the loading layout after the OK reply and waiting until it is hidden again marks
        // the point where that reply has been handled; only then is the polyline count, still the
        // one from the tap, meaningful.
        a.loadingLayout.setVisibility(View.VISIBLE);
        AppHost.waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals(1, map.getPolylines().size());
    }

    @Test
    public void placeDetailsShowTheReplyAndAReviewOpensItsDialog() {
        DetailsPlacesActivity d = Robolectric.buildActivity(DetailsPlacesActivity.class,
                new Intent().putExtra("PlaceID", "ldn_bank_1")).setup().get();
        // Two entries in reviewList mark the details reply as bound.
        AppHost.waitUntil(() -> d.reviewList.size() == 2);
        String shown = AppHost.texts(d);
        for (String text : new String[]{"Charing Cross Savings Bank", "12 Whitehall, London SW1A 2DD, UK",
                "4.1", "020 7946 0101", "https://charing-cross-savings.example/", "Monday: 09:00–17:00",
                "Priya Shah"}) {
            // Each value must be followed by a newline in the collected texts, so it has to end a
            // text and not just appear inside a longer one.
            assertTrue(text, shown.contains(text + "\n"));
        }
        AppHost.tapRow(d.findViewById(R.id.review_list), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The review dialog's date text must contain a slash before the year and a space after it,
        // which checks the date format.
        assertTrue(((TextView) dialog.findViewById(R.id.txtDate)).getText().toString().contains("/2025 "));
    }

    @Test
    public void placeDetailsForAnUnknownIdHideTheContent() {
        // A one-element array lets the listener lambda set a flag that the wait condition can
        // read.
        boolean[] answered = {false};
        // The queue comes from the AppServiceHelper singleton, so the listener would outlive this
        // test if it were not removed in finally.
        RequestQueue queue = (RequestQueue) AppServiceHelper.getInstance().target;
        RequestQueue.RequestFinishedListener<Object> finished = request -> answered[0] = true;
        queue.addRequestFinishedListener(finished);
        try {
            DetailsPlacesActivity d = Robolectric.buildActivity(DetailsPlacesActivity.class,
                    new Intent().putExtra("PlaceID", "no_such_place")).setup().get();
            // The test waits for any finished request instead of a view state, because an unknown
            // id leaves no content to wait on; after that the content layout must be hidden.
            AppHost.waitUntil(() -> answered[0]);
            assertEquals(View.GONE, d.contentLayout.getVisibility());
        } finally {
            queue.removeRequestFinishedListener(finished);
        }
    }

    @Test
    public void theNearbyListShowsDistanceAndDurationPerPlace() {
        ListNearPlacesActivity l = Robolectric.buildActivity(ListNearPlacesActivity.class,
                listIntent("ldn_bank_1", "ldn_bank_3")).setup().get();
        // Both rows appear only after distance and duration have been fetched for both places, and
        // the loading layout is hidden by then.
        AppHost.waitUntil(() -> l.placesList.getChildCount() == 2);
        assertEquals(View.GONE, l.loadingLayout.getVisibility());
        // The values are listed per place, distance then duration, in the order the ids were
        // passed.
        assertTrue(AppHost.texts(l).contains("143 m\n1 min\n757 m\n1 min\n"));

        l.placesList.performItemClick(null, 1, 1);
        // Position 1 is the second id, so details open for that place.
        assertEquals("ldn_bank_3", shadowOf(l).getNextStartedActivity().getStringExtra("PlaceID"));
        l.findViewById(R.id.btnBack).performClick();
        assertTrue(l.isFinishing());
    }

    @Test
    public void withoutNetworkPlaceDetailsAndTheNearbyListShowTheToast() {
        offline();
        Robolectric.buildActivity(DetailsPlacesActivity.class, new Intent().putExtra("PlaceID", "ldn_bank_1")).setup();
        // Both screens check connectivity before any request and show the same toast; resetting
        // between them keeps the first toast from passing the second check.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Robolectric.buildActivity(ListNearPlacesActivity.class, listIntent("ldn_bank_1")).setup();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private static Intent searchIntent() {
        // Only title and type are set; type "bank" is what the category list sends for its
        // position 1.
        PlaceType bank = new PlaceType();
        bank.title = "Bank";
        bank.type = "bank";
        return new Intent().putExtra("TYPE_MAP", bank);
    }

    /** Search nearby with the radius typed, after the first fix and the answers to it. */
    private static SearchNearbyActivity openSearch(String radius) {
        // The activity is only created here, so the radius is already in search_input when start
        // and resume trigger the first search.
        ActivityController<SearchNearbyActivity> c = Robolectric.buildActivity(SearchNearbyActivity.class, searchIntent()).create();
        ((EditText) c.get().findViewById(R.id.search_input)).setText(radius);
        SearchNearbyActivity a = c.start().resume().visible().get();
        AppHost.map(a);
        AppHost.fix(AppHost.LAT, AppHost.LNG);
        // requestUrl being set and the loading layout being hidden together mean the search was
        // sent and its reply handled.
        AppHost.waitUntil(() -> a.requestUrl != null && a.loadingLayout.getVisibility() == View.GONE);
        return a;
    }

    private static Intent listIntent(String... placeIds) {
        // Each place carries only its placeId, which is all the tests need to match rows and
        // details.
        ArrayList<NearbyPlace> places = new ArrayList<>();
        for (String id : placeIds) {
            NearbyPlace place = new NearbyPlace();
            place.placeId = id;
            places.add(place);
        }
        Bundle extra = new Bundle();
        extra.putSerializable("PLACE", places);
        extra.putString("LOCATION", AppHost.LAT + "," + AppHost.LNG);
        return new Intent().putExtra("EXTRA_PLACES", extra);
    }

    private static void offline() {
        // A null active network makes the screens treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
