/*
 * Handles the replies to the menu route screen's directions request and the clear actions on its
 * two inputs. onResponse hides the loader and parses the JSON for the status and each leg's
 * distance and duration text. It then either shows an error toast, or starts a type 4 MapTask with
 * the raw reply and flags the activity as loading a route. onErrorResponse only hides the loader,
 * and select clears one input depending on mode.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.map.routing.MapTask;
import app.measure.IndexSelectListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import support.InputActions;

/**
 * Handles input actions, loader completion and the directions reply for the menu route screen. The
 * five-argument constructor always sets mode 2.
 */
public final class RouteMenuResponseListener implements IndexSelectListener, Response.ErrorListener, Response.Listener<String> {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    /**
     * Mode chooses the input that select clears, so a listener built here for one input never
     * touches the other.
     */
    public RouteMenuResponseListener(FindRouteMenu3Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public RouteMenuResponseListener(FindRouteMenu3Activity activity, String startAddress, String endAddress, LatLng origin, LatLng destination) {
        this.mode = 2;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Status, the route text views and isLoadingRoute are left as they were, so a failed
        // request shows no toast and starts no MapTask.
        this.activity.linearProgress.setVisibility(View.GONE);
    }

    @Override
    public final void select(int index) {
        // Unlike the other listeners, mode 0 here clears the destination input and any other mode
        // clears the origin input.
        switch (this.mode) {
            default:
                if (InputActions.getAction(index) == 3) {
                    this.activity.originInput.setCompoundDrawables(null, null, null, null);
                    this.activity.originInput.setText("");
                    return;
                }
                return;
            case 0:
                if (InputActions.getAction(index) == 3) {
                    this.activity.destinationInput.setCompoundDrawables(null, null, null, null);
                    this.activity.destinationInput.setText("");
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(String reply) {
        // The loader is hidden before parsing, so it also goes away when the JSON is malformed.
        activity.linearProgress.setVisibility(View.GONE);
        // The status is read from this reply only, never left over from an earlier one.
        activity.status = "";
        try {
            // A null or empty reply skips parsing; status stays empty and the text views keep
            // their previous values.
            if (reply != null && !reply.equals("")) {
                JSONObject json = new JSONObject(reply);
                // getString throws when status is absent; the catch below then leaves status as
                // the empty string set above, so the reply is treated as not OK.
                activity.status = json.getString("status");
                if (json.has("routes")) {
                    JSONArray routes = json.getJSONArray("routes");
                    // Every leg of every route overwrites the same two views, so the last leg of
                    // the last route is what shows. For example, legs of 3 km then 5 km leave "5
                    // km".
                    for (int i = 0; i < routes.length(); i++) {
                        JSONObject route = routes.getJSONObject(i);
                        if (route.has("legs")) {
                            JSONArray legs = route.getJSONArray("legs");
                            for (int j = 0; j < legs.length(); j++) {
                                JSONObject leg = legs.getJSONObject(j);
                                // A leg missing either key leaves that view showing its previous
                                // value, possibly from an earlier reply.
                                if (leg.has("distance")) {
                                    activity.txtFromRoutes.setText(leg.getJSONObject("distance").getString("text"));
                                }
                                if (leg.has("duration")) {
                                    activity.txtToRoutes.setText(leg.getJSONObject("duration").getString("text"));
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // An exception thrown after status was read keeps that status, so a reply with status
            // OK but a malformed leg still reaches MapTask, with the text views showing whatever
            // was set before the error.
            e.printStackTrace();
        }
        // A null or empty reply and any status but OK show the same message and stop before
        // MapTask starts.
        if (reply != null && !reply.equals("")) {
            if (!activity.status.equals("OK")) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (reply == null || reply.equals("")) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
            return;
        }
        // The task gets the activity now and the unparsed reply through execute, so it works from
        // the same text checked above.
        AsyncTask task = new MapTask(4, activity);
        try {
            // The flag is set before execute. If execute throws, the failure is ignored and the
            // flag stays true.
            activity.isLoadingRoute = true;
            task.execute(new String[]{reply});
        } catch (Exception unused) {
        }
    }
}
