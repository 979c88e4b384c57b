/*
 * Runs a full place search when the keyboard's search action is pressed in an address field, with
 * mode 0 for the origin and any other mode for the destination. Empty input and a missing network
 * are rejected with a toast. Otherwise the map is cleared, the trimmed text is written back with
 * the skip flag raised, the suggestion list is emptied, and a Places text search URL is built from
 * the encoded query and the key from ApiKeyProvider. Finally, focus leaves the field and the soft
 * keyboard is hidden.
 */
package app.listeners;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;

import com.google.android.gms.maps.GoogleMap;
import config.ApiKeyProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public SearchEditorActionListener(FindRouteMenu3Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String searchUrl;
        switch (this.mode) {
            default:
                // Returning false for any other action leaves it to the TextView's default
                // handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String destination = activity.destinationInput.getText().toString().trim();
                // When the text is empty after trimming, the listener shows string 2131689569,
                // refocuses the field and returns false, so the action is not consumed.
                if (destination.equals("")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689569), Toast.LENGTH_LONG).show();
                    activity.destinationInput.requestFocus();
                    return false;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // connected becomes true whenever an active network exists, whatever getType
                // returns. Only a null NetworkInfo counts as offline and shows string 2131689609.
                boolean connected = false;
                if (activeNetworkInfo != null) {
                    if (1 == activeNetworkInfo.getType()) {
                        connected = true;
                    } else {
                        activeNetworkInfo.getType();
                    }
                    connected = true;
                }
                if (!connected) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
                    return false;
                }
                GoogleMap mapController = activity.map;
                if (mapController != null) {
                    // Removes everything drawn by a previous search. This step is skipped while
                    // map is null.
                    mapController.clear();
                }
                try {
                    // The flag is raised before setText, so the afterTextChanged call it triggers
                    // in AutoSuggestWatcher returns without a new suggestion request.
                    activity.ignoreDestinationTextChange = true;
                    activity.destinationInput.setText(destination);
                    activity.destinationResults.clear();
                    activity.adapterB.notifyDataSetChanged();
                    String apiKey = ApiKeyProvider.getApiKey();
                    // URLEncoder uses form encoding, so "New York" is sent as "New+York" in the
                    // query parameter.
                    searchUrl = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(destination.trim(), "utf-8") + "&key=" + apiKey;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    searchUrl = null;
                }
                try {
                    // Any exception from searchPlace is swallowed, so the focus and keyboard steps
                    // below still run.
                    activity.searchPlace(searchUrl);
                } catch (Exception unused) {
                }
                activity.destinationInput.clearFocus();
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.destinationInput.getWindowToken(), 0);
                // Returning true tells the framework that the search action was consumed.
                return true;
            case 0:
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String originText = activity.originInput.getText().toString().trim();
                String origin = originText.trim();
                // Moves the cursor to the trimmed length before the text is rewritten. For
                // example, " Paris " (7 characters) puts the cursor at 5, and the index stays
                // within the text because trimming only shortens it.
                activity.originInput.setSelection(origin.length());
                if (origin.equals("")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689569), Toast.LENGTH_LONG).show();
                    activity.originInput.requestFocus();
                    return false;
                }
                ConnectivityManager originConnectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity");
                NetworkInfo originNetworkInfo = originConnectivityManager.getActiveNetworkInfo();
                boolean originConnected = false;
                if (originNetworkInfo != null) {
                    if (1 == originNetworkInfo.getType()) {
                        originConnected = true;
                    } else {
                        originNetworkInfo.getType();
                    }
                    originConnected = true;
                }
                if (!originConnected) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
                    return false;
                }
                GoogleMap originMapController = activity.map;
                if (originMapController != null) {
                    originMapController.clear();
                }
                // originSearchUrl starts as null and is assigned only once the encoding succeeds.
                String originSearchUrl = null;
                try {
                    activity.ignoreOriginTextChange = true;
                    activity.originInput.setText(originText);
                    activity.originResults.clear();
                    activity.adapterA.notifyDataSetChanged();
                    String apiKey = ApiKeyProvider.getApiKey();
                    originSearchUrl = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(origin.trim(), "utf-8") + "&key=" + apiKey;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // The origin search goes through the static requestPlace with the activity
                    // passed in, while the destination search calls searchPlace on the instance.
                    // Exceptions from it are swallowed in the same way.
                    FindRouteMenu3Activity.requestPlace(activity, originSearchUrl);
                } catch (Exception unused) {
                }
                activity.originInput.clearFocus();
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.originInput.getWindowToken(), 0);
                return true;
        }
    }
}
