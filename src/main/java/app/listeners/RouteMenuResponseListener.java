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

    public RouteMenuResponseListener(FindRouteMenu3Activity findRouteMenu3Activity, int i) {
        this.mode = i;
        this.activity = findRouteMenu3Activity;
    }

    public RouteMenuResponseListener(FindRouteMenu3Activity findRouteMenu3Activity, String str, String str2, LatLng latLng, LatLng latLng2) {
        this.mode = 2;
        this.activity = findRouteMenu3Activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.linearProgress.setVisibility(View.GONE);
    }

    @Override
    public final void select(int i) {
        // Unlike the other listeners, mode 0 here clears the destination input and any other mode
        // clears the origin input.
        switch (this.mode) {
            default:
                if (InputActions.getAction(i) == 3) {
                    this.activity.originInput.setCompoundDrawables(null, null, null, null);
                    this.activity.originInput.setText("");
                    return;
                }
                return;
            case 0:
                if (InputActions.getAction(i) == 3) {
                    this.activity.destinationInput.setCompoundDrawables(null, null, null, null);
                    this.activity.destinationInput.setText("");
                    return;
                }
                return;
        }
    }

    @Override
    public final void onResponse(String str) {
        String str2 = str;
        FindRouteMenu3Activity findRouteMenu3Activity = this.activity;
        // The loader is hidden before parsing, so it also goes away when the JSON is malformed.
        findRouteMenu3Activity.linearProgress.setVisibility(View.GONE);
        // The status is read from this reply only, never left over from an earlier one.
        findRouteMenu3Activity.status = "";
        try {
            if (str2 != null && !str2.equals("")) {
                JSONObject jSONObject = new JSONObject(str2);
                findRouteMenu3Activity.status = jSONObject.getString("status");
                if (jSONObject.has("routes")) {
                    JSONArray jSONArray = jSONObject.getJSONArray("routes");
                    // Every leg of every route overwrites the same two views, so the last leg of
                    // the last route is what shows. For example, legs of 3 km then 5 km leave "5
                    // km".
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        if (jSONObject2.has("legs")) {
                            JSONArray jSONArray2 = jSONObject2.getJSONArray("legs");
                            for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                                JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                                if (jSONObject3.has("distance")) {
                                    findRouteMenu3Activity.txtFromRoutes.setText(jSONObject3.getJSONObject("distance").getString("text"));
                                }
                                if (jSONObject3.has("duration")) {
                                    findRouteMenu3Activity.txtToRoutes.setText(jSONObject3.getJSONObject("duration").getString("text"));
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null or empty reply and any status but OK show the same message and stop before
        // MapTask starts.
        if (str2 != null && !str2.equals("")) {
            if (!findRouteMenu3Activity.status.equals("OK")) {
                Toast.makeText(findRouteMenu3Activity.getApplicationContext(), findRouteMenu3Activity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (str2 == null || str2.equals("")) {
            Toast.makeText(findRouteMenu3Activity.getApplicationContext(), findRouteMenu3Activity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
            return;
        }
        AsyncTask task = new MapTask(4, findRouteMenu3Activity);
        try {
            // The flag is set before execute. If execute throws, the failure is ignored and the
            // flag stays true.
            findRouteMenu3Activity.isLoadingRoute = true;
            task.execute(new String[]{str2});
        } catch (Exception unused) {
        }
    }
}
