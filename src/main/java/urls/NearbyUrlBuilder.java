/*
 * Both values are joined as Java prints doubles. Example: text "1500" gives 1500.0, and the query
 * reads "&radius=1500.0".
 */
package urls;

/**
 * Builds the Places Nearby Search URL: places of one type within radius metres of a point.
 */
public final class NearbyUrlBuilder {

    public static String buildSearchUrl(double latitude, double longitude, double radius, String type, String key) {
        return "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + latitude + "," + longitude
                + "&radius=" + radius + "&type=" + type + "&key=" + key;
    }

    /** The radius typed in the search box, in metres: 0 when the box holds no number. */
    public static double radius(String text) {
        // parseDouble trims surrounding whitespace, so " 500 " gives 500; "abc" throws and gives
        // 0.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
