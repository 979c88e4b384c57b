/*
 * Handles an editor action on a search field, with actionType choosing the host type and what a
 * submit does. It can start a geocode MapTask for either of two map screens, resubmit a SearchView
 * query, or build a Places text-search request for MyLocationActivity. The host is cast to the
 * type its branch expects, so actionType and host must match.
 */
package app.map.routing;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.branenor.direction.directions.Map3;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;

import config.ApiKeyProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SearchEditorListener implements TextView.OnEditorActionListener {

	public final KeyEvent.Callback host;
	public final int actionType;

	public SearchEditorListener(KeyEvent.Callback host, int actionType) {
		this.actionType = actionType;
		this.host = host;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch (this.actionType) {
		case 0:
		{
			Map4DistanceMapActivity activity = (Map4DistanceMapActivity) this.host;
			String text = activity.searchEdit.getText().toString();
			String query = text.trim();

			// The non-empty check reads the activity's search field, but MapTask receives the
			// untrimmed text of the view that raised the action.
			if ((query != null) && (!query.equals("")))
			{
				new MapTask(activity, 0).execute(new String[] { view.getText().toString() });
				((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Returns true even for an empty query, so the editor's default handling never runs in
			// this branch.
			return true;
		}

		// Setting the same query with submit set to true makes the SearchView fire its submit
		// listener again.
		case 1:
			((SearchView) this.host).setQuery(((SearchView) this.host).getQuery(), true);
			return true;

		case 2:
		{
			Map3 activity = (Map3) this.host;
			String query = activity.searchEditText.getText().toString().trim();
			if ((query != null) && (!query.equals("")))
			{
				// Mode 2 is the MapTask branch that expects a Map3 host.
				new MapTask(activity, 2).execute(new String[] { view.getText().toString() });
				((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			return true;
		}

		default:
			// Only the search IME action is handled; any other action falls through to return
			// false.
			if (actionId == EditorInfo.IME_ACTION_SEARCH)
			{
				MyLocationActivity activity = (MyLocationActivity) this.host;
				String text = activity.searchInput.getText().toString().trim();
				String query = text.trim();
				// Puts the cursor at the trimmed length, e.g. 4 for the input "  cafe ".
				activity.searchInput.setSelection(query.length());
				if (query.equals(""))
				{
					Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689569), Toast.LENGTH_LONG).show();
					activity.searchInput.requestFocus();
				}
				else
				{
					NetworkInfo networkInfo = ((ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
					if (networkInfo != null)
					{
						if ((networkInfo.getType() == 1) || (networkInfo.getType() == 0)) {}
						// Markers and lines from the previous search are removed before the new
						// one starts.
						if (activity.googleMap != null) {
							activity.googleMap.clear();
						}
						String url;
						try
						{
							activity.addressSelected = true;
							activity.distanceShown = false;
							activity.searchInput.setText(text);
							activity.suggestions.clear();
							activity.suggestionAdapter.notifyDataSetChanged();
							activity.hintText.setVisibility(View.GONE);
							activity.hintText.setText("");
							activity.distanceText.setVisibility(View.VISIBLE);
							String key = ApiKeyProvider.getApiKey();
							// URLEncoder applies form encoding, so "coffee shop" is sent as
							// coffee+shop; the key from ApiKeyProvider is appended as the last
							// parameter.
							url = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(query.trim(), "utf-8") + "&key=" + key;
						}
						catch (UnsupportedEncodingException e)
						{
							e.printStackTrace();
							// UTF-8 is a charset every Java platform must support, so this path is
							// not expected; if it ran, searchPlaces would receive null.
							url = null;
						}
						try
						{
							activity.searchPlaces(url);
						}
						catch (Exception e)
						{
							// search failures are ignored
						}
						activity.searchInput.clearFocus();
						((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
					}
					else
					{
						Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		// Returning false lets the editor run its default handling after a search and after any
		// unhandled action.
		return false;
	}
}
