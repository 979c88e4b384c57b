/*
 * Runs one of seven jobs on a worker thread and applies the result on the main thread, with mode
 * choosing the job. The jobs are geocoding a search string, building an ad page URL, or parsing a
 * directions JSON reply into routes. The constructor's target is cast in both doInBackground and
 * onPostExecute to the type that mode expects, so a mismatched pair ends in a ClassCastException.
 * Route modes store the parsed JSON on the activity, turn the last route into a polyline, draw it
 * and hide a loading view.
 */
package app.map.routing;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.Map3;
import com.branenor.direction.directions.activities.FindRouteActivity;
import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;
import com.google.android.gms.internal.ads.n5;
import com.google.android.gms.internal.ads.o5;
import com.google.android.gms.internal.ads.q8;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import app.directions.DirectionsParser;
import app.ads.AdWebView;
import app.ads.request.SearchAdRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import adsutil.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class MapTask extends AsyncTask {

	/**
	 * Host object read back by both methods; its expected type depends on mode.
	 */
	public final Object target;
	/**
	 * Selects the branch in both doInBackground and onPostExecute; any value other than 0 to 5
	 * takes the default route branch, which expects a SearchNearbyActivity.
	 */
	public final int mode;

	/**
	 * Used by activities; here the mode comes second, unlike in the other constructor.
	 */
	public MapTask(AppCompatActivity host, int mode) {
		this.mode = mode;
		this.target = host;
	}

	/**
	 * Accepts any target, such as the AdWebView that mode 1 expects.
	 */
	public MapTask(int mode, Object target) {
		super();
		this.mode = mode;
		this.target = target;
	}

	/**
	 * Runs off the main thread; params are the array passed to execute, and the string-based modes
	 * read only its first element.
	 */
	@Override
	public Object doInBackground(Object[] params) {
		switch (this.mode) {
			case 2:
			{
				String[] queries = (String[]) params;
				try {
					// Asks the Geocoder for at most one match of the first query string; no match
					// and an IOException both yield null, which onPostExecute turns into a toast.
					Geocoder geocoder = new Geocoder(((Map3) this.target).getApplicationContext());
					List<Address> addresses = geocoder.getFromLocationName(queries[0], 1);
					if ((addresses == null) || (addresses.isEmpty())) {
						return null;
					}
					return addresses.get(0);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			case 3:
			{
				String[] responses = (String[]) params;
				// The first response string is parsed as JSON and stored on the activity before
				// routes are extracted. Any exception, including malformed JSON, is logged and
				// leaves routes null for onPostExecute.
				FindRouteActivity activity = (FindRouteActivity) this.target;
				ArrayList routes = null;
				try {
					activity.directionsJson = new JSONObject(responses[0]);
					Log.d("ParserTask", responses[0].toString());
					Log.d("ParserTask", new DirectionsParser(6).toString());
					routes = DirectionsParser.parse(activity.directionsJson);
					Log.d("ParserTask", "Executing routes");
					Log.d("ParserTask", routes.toString());
				} catch (Exception e) {
					Log.d("ParserTask", e.toString());
					e.printStackTrace();
				}
				return routes;
			}
			case 1:
			{
				AdWebView adWebView = (AdWebView) this.target;
				try {
					// Waits at most 1000 ms for the ad future; on interruption, failure or timeout
					// the error is logged and adData keeps whatever it held before.
					adWebView.adData = ((n5) adWebView.adFuture.get(1000L, TimeUnit.MILLISECONDS));
				} catch (InterruptedException e) {
					Logger.logFailure("", e);
				} catch (ExecutionException e) {
					Logger.logFailure("", e);
				} catch (TimeoutException e) {
					Logger.logFailure("", e);
				}
				Uri.Builder builder = new Uri.Builder();
				builder.scheme("https://").appendEncodedPath((String) q8.d.s());
				SearchAdRequest requestInfo = adWebView.requestInfo;
				// The three request fields are added in a fixed order, then the extras follow in
				// ascending key order because a TreeMap iterates sorted: keys "b" and "a" are
				// appended as a, then b.
				builder.appendQueryParameter("query", (String) requestInfo.query);
				builder.appendQueryParameter("pubId", (String) requestInfo.publisherId);
				builder.appendQueryParameter("mappver", (String) requestInfo.appVersion);
				TreeMap extraParams = (TreeMap) requestInfo.extraParams;
				for (String key : (Set<String>) extraParams.keySet()) {
					builder.appendQueryParameter(key, (String) extraParams.get(key));
				}
				Uri uri = builder.build();
				n5 adData = adWebView.adData;
				// When ad data is present the URI is rewritten through it; if that throws, the URI
				// built above is used unchanged.
				if (adData != null) {
					try {
						Context context = adWebView.context;
						uri = n5.d(uri, adData.b.e(context));
					} catch (o5 e) {
						Logger.logFailure("Unable to process ad data", e);
					}
				}
				// The parameters are placed after a '#' on the base URL: query=pizza&pubId=p
				// yields baseUrl() followed by #query=pizza&pubId=p.
				return adWebView.baseUrl() + "#" + uri.getEncodedQuery();
			}
			case 4:
			{
				String[] responses = (String[]) params;
				// Same parsing as mode 3, but the JSON is stored on a FindRouteMenu3Activity.
				FindRouteMenu3Activity activity = (FindRouteMenu3Activity) this.target;
				new ArrayList<>();
				ArrayList routes = null;
				try {
					activity.directionsJson = new JSONObject(responses[0]);
					Log.d("ParserTask", responses[0].toString());
					Log.d("ParserTask", new DirectionsParser(6).toString());
					routes = DirectionsParser.parse(activity.directionsJson);
					Log.d("ParserTask", "Executing routes");
					Log.d("ParserTask", routes.toString());
				} catch (Exception e) {
					Log.d("ParserTask", e.toString());
					e.printStackTrace();
				}
				return routes;
			}
			case 0:
			{
				String[] queries = (String[]) params;
				try {
					// Same single-result lookup as mode 2, but the Geocoder is built from the
					// Map4DistanceMapActivity's base context.
					Geocoder geocoder = new Geocoder(((Map4DistanceMapActivity) this.target).getBaseContext());
					List<Address> addresses = geocoder.getFromLocationName(queries[0], 1);
					if ((addresses == null) || (addresses.isEmpty())) {
						return null;
					}
					return addresses.get(0);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			case 5:
			{
				String[] responses = (String[]) params;
				// Same parsing as mode 3, with the JSON kept in the MyLocationActivity's
				// responseJson.
				MyLocationActivity activity = (MyLocationActivity) this.target;
				new ArrayList<>();
				ArrayList routes = null;
				try {
					activity.responseJson = new JSONObject(responses[0]);
					Log.d("ParserTask", responses[0].toString());
					Log.d("ParserTask", new DirectionsParser(6).toString());
					routes = DirectionsParser.parse(activity.responseJson);
					Log.d("ParserTask", "Executing routes");
					Log.d("ParserTask", routes.toString());
				} catch (Exception e) {
					Log.d("ParserTask", e.toString());
					e.printStackTrace();
				}
				return routes;
			}
			default:
			{
				// The default branch parses the reply without storing the JSON on any activity.
				String[] responses = (String[]) params;
				ArrayList routes = null;
				try {
					JSONObject json = new JSONObject(responses[0]);
					Log.d("ParserTask", responses[0].toString());
					Log.d("ParserTask", new DirectionsParser(6).toString());
					routes = DirectionsParser.parse(json);
					Log.d("ParserTask", "Executing routes");
					Log.d("ParserTask", routes.toString());
				} catch (Exception e) {
					Log.d("ParserTask", e.toString());
					e.printStackTrace();
				}
				return routes;
			}
		}
	}

	/**
	 * Runs on the main thread with doInBackground's return value, which is null after a geocode
	 * with no match or a failed route parse.
	 */
	@Override
	public void onPostExecute(Object result) {

		switch (this.mode) {

			case 2:
			{
				Address address = (Address) result;
				Map3 activity = (Map3) this.target;
				if (address == null)
				{
					Toast.makeText(activity.getApplicationContext(), 2131689611, Toast.LENGTH_SHORT).show();
					return;
				}
				LatLng position = new LatLng(address.getLatitude(), address.getLongitude());
				// Centers on the match and zooms in to at least level 10 without ever zooming out:
				// a current zoom of 7 becomes 10, while 14 stays 14.
				activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, Math.max(10.0F, activity.map.getCameraPosition().zoom)));
				return;
			}

			case 0:
			{
				Address address = (Address) result;
				Map4DistanceMapActivity activity = (Map4DistanceMapActivity) this.target;
				if (address == null)
				{
					Toast.makeText(activity.getBaseContext(), 2131689611, Toast.LENGTH_SHORT).show();
					return;
				}
				double latitude = address.getLatitude();
				double longitude = address.getLongitude();
				LatLng position = new LatLng(latitude, longitude);
				// Same zoom rule as mode 2: the new level is max(10, current).
				activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, Math.max(10.0F, activity.map.getCameraPosition().zoom)));
				return;
			}

			case 1:
			{
				String url = (String) result;
				AdWebView adWebView = (AdWebView) this.target;
				// Loading is skipped when the web view field is null.
				if ((adWebView.webView == null) || (url == null)) {
					return;
				}
				adWebView.webView.loadUrl(url);
				return;
			}

			case 3:
			{
				List routes = (List) result;
				PolylineOptions lineOptions = null;
				int i = 0;
				// Each pass replaces lineOptions with a fresh PolylineOptions, so after the loop
				// it holds only the last route's points; with two routes, only the second is
				// drawn.
				while (routes != null && i < routes.size())
				{
					ArrayList points = new ArrayList();
					lineOptions = new PolylineOptions();
					List path = (List) routes.get(i);
					int j = 0;
					while (j < path.size())
					{
						HashMap point = (HashMap) path.get(j);
						// Each point is a map of strings under "lat" and "lng"; Double.parseDouble
						// throws NumberFormatException on a non-numeric value, and nothing in this
						// method catches it.
						double lat = Double.parseDouble((String) point.get("lat"));
						double lng = Double.parseDouble((String) point.get("lng"));
						points.add(new LatLng(lat, lng));
						j += 1;
					}

					lineOptions.addAll(points);
					// The width is in screen pixels, so every route drawn here is 10 pixels wide
					// and red.
					lineOptions.width = 10.0F;
					lineOptions.color = Color.RED;
					Log.d("onPostExecute", "onPostExecute lineoptions decoded");

					i += 1;
				}

				FindRouteActivity activity = (FindRouteActivity) this.target;
				// lineOptions is null when there were no routes or parsing failed; the loading
				// layout is hidden in either case.
				if (lineOptions != null)
					activity.mapController.addPolyline(lineOptions);
				else
					Log.d("onPostExecute", "without Polylines drawn");
				activity.loadingLayout.setVisibility(View.GONE);
				return;
			}

			case 5:
			{
				List routes = (List) result;
				PolylineOptions lineOptions = null;
				int j = 0;
				// As in mode 3, each pass starts new options, so only the last route reaches the
				// map.
				while (routes != null && j < routes.size())
				{
					ArrayList points = new ArrayList();
					lineOptions = new PolylineOptions();
					List path = (List) routes.get(j);
					int k = 0;
					while (k < path.size())
					{
						HashMap point = (HashMap) path.get(k);
						double lat = Double.parseDouble((String) point.get("lat"));
						double lng = Double.parseDouble((String) point.get("lng"));
						points.add(new LatLng(lat, lng));
						k += 1;
					}
					lineOptions.addAll(points);
					lineOptions.width = 10.0F;
					lineOptions.color = Color.RED;
					Log.d("onPostExecute", "onPostExecute lineoptions decoded");
					j += 1;
				}
				MyLocationActivity activity = (MyLocationActivity) this.target;
				// The added polyline is kept in routeLine for later use by the activity.
				if (lineOptions != null)
					activity.routeLine = activity.googleMap.addPolyline(lineOptions);
				else
					Log.d("onPostExecute", "without Polylines drawn");
				// The progress layout is hidden whether or not a line was drawn.
				activity.progressLayout.setVisibility(View.GONE);
				return;
			}

			case 4:
			{
				List routes = (List) result;
				PolylineOptions lineOptions = null;
				// As in mode 3, only the last route's options survive the loop and get added.
				FindRouteMenu3Activity activity = (FindRouteMenu3Activity) this.target;
				int i = 0;
				while (routes != null && i < routes.size()) {
					ArrayList points = new ArrayList();
					lineOptions = new PolylineOptions();
					List path = (List) routes.get(i);
					int j = 0;
					while (j < path.size())
					{
						HashMap point = (HashMap) path.get(j);
						double lat = Double.parseDouble((String) point.get("lat"));
						double lng = Double.parseDouble((String) point.get("lng"));
						points.add(new LatLng(lat, lng));
						j += 1;
					}
					lineOptions.addAll(points);
					lineOptions.width = 10.0F;

					// isRouteHighlighted picks which of two k values the line gets.
					if (activity.isRouteHighlighted)
						lineOptions.color = Color.RED;
					else
						lineOptions.color = Color.YELLOW;

					i += 1;
				}

				// Unlike the other route modes, nothing is logged when there is no line; the
				// progress view is hidden in both cases.
				if (lineOptions != null)
					activity.routeLine = activity.map.addPolyline(lineOptions);
				activity.linearProgress.setVisibility(View.GONE);
				return;
			}

			default:
			{
				List routes = (List) result;

				// This branch keeps the options in the activity's polylineOptions field rather
				// than in a local variable.
				SearchNearbyActivity activity = (SearchNearbyActivity) this.target;
				// Cleared first, so an earlier reply's route is never drawn for this one.
				activity.polylineOptions = null;

				int i = 0;
				while (routes != null && i < routes.size())
				{
					ArrayList points = new ArrayList();
					// Replaced for each route, so only the last route is drawn.
					activity.polylineOptions = new PolylineOptions();
					List path = (List) routes.get(i);

					int j = 0;
					while (j < path.size())
					{
						HashMap point = (HashMap) path.get(j);
						double lat = Double.parseDouble((String) point.get("lat"));
						double lng = Double.parseDouble((String) point.get("lng"));
						points.add(new LatLng(lat, lng));

						j += 1;
					}
					activity.polylineOptions.addAll(points);
					activity.polylineOptions.width = 10.0F;
					activity.polylineOptions.color = Color.RED;
					Log.d("onPostExecute", "onPostExecute lineoptions decoded");
					i += 1;
				}
				// With no routes the field stays null and nothing is drawn.
				if (activity.polylineOptions != null)
					activity.routeLine = activity.googleMap.addPolyline(activity.polylineOptions);
				else
					Log.d("onPostExecute", "without Polylines drawn");

				activity.loadingLayout.setVisibility(View.GONE);
				return;
			}
		}

	} 
}
