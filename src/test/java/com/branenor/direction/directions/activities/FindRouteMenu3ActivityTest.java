/*
 * Tests the two-field route planner, which setUp opens from Home through
 * FindRouteActivityTest.openFromHome before each test. Small helpers type into a focused field,
 * press the IME search key, pick the first place a search returns, and send a raw touch at a
 * point. The tests follow typing and searching into the two suggestion lists, and a picked place
 * becoming a marked point. They also cover the route button drawing markers A and B and a route
 * for the checked travel mode, error replies, and the clear icon inside each field.
 */
package com.branenor.direction.directions.activities;

import static com.branenor.direction.directions.AppHost.marker;
import static com.branenor.direction.directions.AppHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.RouteMenuResponseListener;

import com.branenor.direction.directions.AppHost;
import com.branenor.direction.directions.R;
import com.branenor.direction.directions.utils.CustomEditText;
import com.google.android.gms.maps.model.LatLng;

import mapsrenderer.MapRenderer;
import models.RouteItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Route planner (two fields), opened from Home's feature list. */
@RunWith(RobolectricTestRunner.class)
public class FindRouteMenu3ActivityTest {
    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();
    FindRouteMenu3Activity a;

    @Before
    public void setUp() throws Exception {
        a = FindRouteActivityTest.openFromHome(FindRouteMenu3Activity.class, "Route planner");
    }

    /**
     * Requests focus before setting the text. The last test relies on this to get suggestions
     * again after a pick.
     */
    static void type(CustomEditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    static void search(CustomEditText field, String text) {
        field.setText(text);
        // Sends the search action to the field directly, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Searches the text in the field and taps the first place found; returns that place. */
    RouteItem pick(CustomEditText field, RecyclerView list, String text) {
        search(field, text);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The place is read before the tap, because tapping empties the list.
        RouteItem place = (RouteItem) ((adapters.ItemAdapter) list.getAdapter()).items.get(0);
        tapRow(list, 0);
        return place;
    }

    static void touch(View view, float x, float y, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void typingFillsTheSuggestionLists() {
        type(a.originInput, "Soho Bean");
        // Nine characters bring origin suggestions. Cutting the text to four characters below
        // empties the origin list at once.
        AppHost.waitUntil(() -> a.adapterA.getItemCount() > 0);
        assertTrue(a.originResults.get(0).address.contains("London"));
        type(a.destinationInput, "Whitehall");
        AppHost.waitUntil(() -> a.adapterB.getItemCount() > 0);
        type(a.originInput, "Soho");
        assertEquals(0, a.adapterA.getItemCount());
    }

    @Test
    public void typingPastSixCharactersKeepsAskingForSuggestions() {
        type(a.destinationInput, "Fleet Street");
        AppHost.waitUntil(() -> a.adapterB.getItemCount() > 0);
        // Index 2 of the compound drawables is the right-hand one, the clear icon, which is
        // present while the field has text.
        assertTrue(a.destinationInput.getCompoundDrawables()[2] != null);
    }

    @Test
    public void theOriginSearchKeyIsConsumedAndLeavesTheDestinationAlone() {
        a.originInput.requestFocus();
        search(a.originInput, "Charing Cross");
        AppHost.idle();
        // The origin field's search key must not move focus on to the destination field.
        assertFalse(a.destinationInput.hasFocus());
    }

    @Test
    public void theSearchKeyListsThePlacesFound() {
        search(a.originInput, "Charing Cross");
        AppHost.waitUntil(() -> a.adapterA.getItemCount() > 0);
        search(a.destinationInput, "Fleet Street");
        AppHost.waitUntil(() -> a.adapterB.getItemCount() > 0);
        assertEquals("Fleet Street Bank", a.destinationResults.get(0).name);
        // A blank query shows the enter_address toast instead of searching.
        search(a.originInput, " ");
        assertEquals(a.getString(R.string.enter_address), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedPlaceBecomesThePoint() {
        RouteItem place = pick(a.originInput, a.autoListViewA, "Soho Bean Bar");
        // The chosen place becomes latLonRoute, fills the field with its name, empties the list
        // and is marked with its address.
        assertEquals(new LatLng(place.lat, place.lng), a.latLonRoute);
        assertEquals(place.name, a.originInput.getText().toString());
        assertEquals(0, a.adapterA.getItemCount());
        assertEquals(place.address, marker(AppHost.map(a), place.lat + "," + place.lng).snippet);
    }

    @Test
    public void theRouteButtonShowsTheRouteForTheCheckedTravelMode() {
        RouteItem from = pick(a.originInput, a.autoListViewA, "Soho Bean Bar");
        RouteItem to = pick(a.destinationInput, a.autoListViewB, "Fleet Street Bank");
        MapRenderer map = AppHost.map(a);
        // With both points set, the route button draws one route and the A and B markers with the
        // picked places' addresses.
        a.imageRoute.performClick();
        AppHost.waitUntil(() -> map.getPolylines().size() == 1);
        assertEquals(from.address, marker(map, "A").snippet);
        assertEquals(to.address, marker(map, "B").snippet);
        assertEquals(-256, map.getPolylines().get(0).color);
        String distance = a.txtFromRoutes.getText().toString();
        String driving = a.txtToRoutes.getText().toString();
        assertFalse(distance.isEmpty() || driving.isEmpty());
        // A down event on the walking radio is enough to uncheck driving. The second request
        // changes txtToRoutes but leaves txtFromRoutes as it was.
        touch(a.walkingRadio, 1, 1, MotionEvent.ACTION_DOWN);
        assertFalse(a.drivingRadio.isChecked());
        a.imageRoute.performClick();
        AppHost.waitUntil(() -> !a.txtToRoutes.getText().toString().equals(driving));
        assertEquals(distance, a.txtFromRoutes.getText().toString());
    }

    @Test
    public void anErrorReplyShowsNoRouteFound() {
        // Empty strings and nulls are enough to drive the reply parsing here.
        RouteMenuResponseListener reply = new RouteMenuResponseListener(a, "", "", null, null);
        reply.onResponse("{\"status\":\"OK\"}");
        for (String body : new String[]{"<html>Service unavailable</html>", "{\"status\":\"NOT_FOUND\"}"}) {
            // Cleared before each reply, so the toast checked belongs to that reply.
            ShadowToast.reset();
            reply.onResponse(body);
            assertEquals(a.getString(R.string.no_route_found), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aDirectionsReplyThatDoesNotParseDrawsNothing() {
        new RouteMenuResponseListener(a, "", "", null, null).onResponse("{\"status\":\"OK\"}");
        // Shown after the call, so the wait passes only if handling the reply hides it later.
        a.linearProgress.setVisibility(View.VISIBLE);
        AppHost.waitUntil(() -> a.linearProgress.getVisibility() == View.GONE);
        assertEquals(0, AppHost.map(a).getPolylines().size());
    }

    @Test
    public void theClearIconEmptiesItsOwnField() {
        type(a.originInput, "Soho Bean");
        type(a.destinationInput, "Whitehall");
        for (CustomEditText field : new CustomEditText[]{a.originInput, a.destinationInput}) {
            assertTrue(field.getCompoundDrawables()[2] != null);
            // x lies one pixel inside the right padding, where the clear icon is drawn, at half
            // the height. An up event there empties the field and removes the icon.
            touch(field, field.getWidth() - field.getPaddingRight() - 1, field.getHeight() / 2f, MotionEvent.ACTION_UP);
            assertEquals("", field.getText().toString());
            assertNull(field.getCompoundDrawables()[2]);
        }
    }

    @Test
    public void focusingAFieldAgainLetsTypingAskForSuggestions() {
        // After a pick, typing into the refocused field fills the origin list again.
        pick(a.originInput, a.autoListViewA, "Soho Bean Bar");
        type(a.originInput, "Covent Garden");
        AppHost.waitUntil(() -> a.adapterA.getItemCount() > 0);
    }
}
