/*
 * Turns a Directions JSON reply into one list of points per route. It walks routes, then legs,
 * then steps, and decodes each step's polyline into that route's list. Routes keep their reply
 * order. A missing routes, legs, steps or polyline key makes parse throw JSONException.
 */
package app.directions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the points of each route out of a Directions reply. Every step of every leg carries an
 * encoded polyline; the decoded points of a route go into one list, in order, each point a map
 * with "lat" and "lng" as strings.
 */
public class DirectionsParser {
    public final int type;

    public DirectionsParser(int type) {
        this.type = type;
    }

    public static ArrayList<List<HashMap<String, String>>> parse(JSONObject json) throws JSONException {
        ArrayList<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jsonRoutes = json.getJSONArray("routes");
        for (int i = 0; i < jsonRoutes.length(); i++) {
            // One list collects the points of every leg and step of a route, so step boundaries
            // are not marked in the result.
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray legs = jsonRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < legs.length(); j++) {
                JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < steps.length(); k++) {
                    String encoded = steps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    // decode starts lat and lng at zero on each call, so each step's string is
                    // read on its own.
                    decode(encoded, path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline (five bits per character, offset 63, zigzag-signed deltas in
     * units of 1e-5 degree) and appends its points to path.
     */
    private static void decode(String encoded, List<HashMap<String, String>> path) {
        // lat and lng are running totals in units of 1e-5 degree. Each value read from the string
        // is a delta added to them.
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int shift = 0;
            int result = 0;
            int b;
            do {
                // Each character minus 63 gives a 6-bit chunk. Bit 0x20 means more chunks follow,
                // and the low five bits are placed at rising shifts, least significant first.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // An odd value is negative. For example, result 3 gives ~1, which is -2, and result 4
            // gives 2.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            shift = 0;
            result = 0;
            do {
                // If the string ends in the middle of a value, or after a latitude with no
                // longitude, charAt throws StringIndexOutOfBoundsException.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            HashMap<String, String> point = new HashMap<>();
            // Dividing by 1E5 gives degrees. For example, a total of 3850000 is stored as "38.5".
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
