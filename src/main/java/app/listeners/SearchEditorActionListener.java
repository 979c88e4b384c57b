package app.listeners;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;

import app.measure.MapController;
import config.ApiKeyProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Runs a place text search when the keyboard's search key is pressed. Mode 0 handles the origin
 * input and any other mode the destination input.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public SearchEditorActionListener(FindRouteMenu3Activity findRouteMenu3Activity, int i) {
        this.mode = i;
        this.activity = findRouteMenu3Activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String str;
        FindRouteMenu3Activity findRouteMenu3Activity = this.activity;
        switch (this.mode) {
            default:
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH. Returning false for other actions
                // leaves them to the default handling.
                if (i != 3) {
                    return false;
                }
                String trim = findRouteMenu3Activity.destinationInput.getText().toString().trim();
                // Blank input shows a message, returns focus to the field and sends nothing.
                if (trim.equals("")) {
                    Toast.makeText(findRouteMenu3Activity.getApplicationContext(), findRouteMenu3Activity.getResources().getString(2131689569), Toast.LENGTH_LONG).show();
                    findRouteMenu3Activity.destinationInput.requestFocus();
                    return false;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) findRouteMenu3Activity.getApplicationContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean z = false;
                if (activeNetworkInfo != null) {
                    if (1 == activeNetworkInfo.getType()) {
                        z = true;
                    } else {
                        activeNetworkInfo.getType();
                    }
                    z = true;
                }
                if (!z) {
                    Toast.makeText(findRouteMenu3Activity.getApplicationContext(), findRouteMenu3Activity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
                    return false;
                }
                // The map may not exist yet, so it is cleared only when present.
                MapController mapController = findRouteMenu3Activity.map;
                if (mapController != null) {
                    mapController.clear();
                }
                try {
                    // The flag must be set before setText, so AutoSuggestWatcher skips the change
                    // this write causes instead of sending a suggestion request.
                    findRouteMenu3Activity.ignoreDestinationTextChange = true;
                    findRouteMenu3Activity.destinationInput.setText(trim);
                    findRouteMenu3Activity.destinationResults.clear();
                    findRouteMenu3Activity.adapterB.notifyDataSetChanged();
                    String apiKey = ApiKeyProvider.getApiKey();
                    int i3 = FindRouteMenu3Activity.DEFAULT_MAP_TYPE;
                    // The query is URL-encoded as UTF-8, so "new york" becomes "new+york".
                    str = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(trim.trim(), "utf-8") + "&key=" + apiKey;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    str = null;
                }
                // A failing search is ignored so the field still loses focus and the keyboard is
                // still hidden.
                try {
                    findRouteMenu3Activity.searchPlace(str);
                } catch (Exception unused) {
                }
                findRouteMenu3Activity.destinationInput.clearFocus();
                ((InputMethodManager) findRouteMenu3Activity.getSystemService("input_method")).hideSoftInputFromWindow(findRouteMenu3Activity.destinationInput.getWindowToken(), 0);
                // Returning true marks the search action as consumed.
                return true;
            case 0:
                if (i != 3) {
                    return false;
                }
                String trim2 = findRouteMenu3Activity.originInput.getText().toString().trim();
                String trim3 = trim2.trim();
                // The trimmed length never exceeds the current text length, so the cursor index
                // stays within bounds.
                findRouteMenu3Activity.originInput.setSelection(trim3.length());
                if (trim3.equals("")) {
                    Toast.makeText(findRouteMenu3Activity.getApplicationContext(), findRouteMenu3Activity.getResources().getString(2131689569), Toast.LENGTH_LONG).show();
                    findRouteMenu3Activity.originInput.requestFocus();
                    return false;
                }
                ConnectivityManager connectivityManager2 = (ConnectivityManager) findRouteMenu3Activity.getApplicationContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo2 = connectivityManager2.getActiveNetworkInfo();
                boolean z2 = false;
                if (activeNetworkInfo2 != null) {
                    if (1 == activeNetworkInfo2.getType()) {
                        z2 = true;
                    } else {
                        activeNetworkInfo2.getType();
                    }
                    z2 = true;
                }
                if (!z2) {
                    Toast.makeText(findRouteMenu3Activity.getApplicationContext(), findRouteMenu3Activity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
                    return false;
                }
                MapController mapController2 = findRouteMenu3Activity.map;
                if (mapController2 != null) {
                    mapController2.clear();
                }
                String str2 = null;
                try {
                    findRouteMenu3Activity.ignoreOriginTextChange = true;
                    findRouteMenu3Activity.originInput.setText(trim2);
                    findRouteMenu3Activity.originResults.clear();
                    findRouteMenu3Activity.adapterA.notifyDataSetChanged();
                    String apiKey = ApiKeyProvider.getApiKey();
                    int i2 = FindRouteMenu3Activity.DEFAULT_MAP_TYPE;
                    str2 = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(trim3.trim(), "utf-8") + "&key=" + apiKey;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                try {
                    FindRouteMenu3Activity.requestPlace(findRouteMenu3Activity, str2);
                } catch (Exception unused2) {
                }
                findRouteMenu3Activity.originInput.clearFocus();
                ((InputMethodManager) findRouteMenu3Activity.getSystemService("input_method")).hideSoftInputFromWindow(findRouteMenu3Activity.originInput.getWindowToken(), 0);
                return true;
        }
    }
}
