// Stand-in for the Google Maps web services at https://maps.googleapis.com that the app calls:
// Places Text Search, Nearby Search and Place Details, Distance Matrix, Directions and Geocoding
// (reverse geocoding and the suggestions while typing). A small HTTP server (JDK
// com.sun.net.httpserver) on 127.0.0.1 and a free port serves the same paths and answers from the
// places of places.tsv: text search and geocoding match the query's words against names, types and
// addresses; nearby search filters by type and radius around the location, nearest first; the
// distance matrix gives the great-circle distance and a duration at a fixed speed per travel mode;
// directions are one straight leg from origin to destination, since no routing engine is rebuilt.
// A missing or empty key gives REQUEST_DENIED; the key's value is not checked. The replies carry
// the fields the app reads. Its threads are daemon threads, so it ends with the JVM.
package mapsweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MapsWebServer {
	/** Google's limit of results in one reply. */
	private static final int MAX_RESULTS = 20;
	private static final double MAX_RADIUS = 50000;
	private static final double EARTH_RADIUS = 6371000;
	/** Fixed speed of each travel mode, in km/h. */
	private static final Map<String, Double> SPEEDS = new HashMap<>();

	static {
		SPEEDS.put("driving", 40.0);
		SPEEDS.put("bicycling", 15.0);
		SPEEDS.put("transit", 25.0);
		SPEEDS.put("walking", 5.0);
	}

	private final HttpServer server;
	private final List<Place> places;

	private MapsWebServer(HttpServer server, List<Place> places) {
		this.server = server;
		this.places = places;
	}

	/** Loads the places and starts serving on 127.0.0.1 and a free port. */
	public static MapsWebServer start() throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		final MapsWebServer web = new MapsWebServer(server, Place.load());
		server.createContext("/", exchange -> web.handle(exchange));
		// The server's dispatcher thread takes the daemon flag of the thread that starts it.
		Thread starter = new Thread(server::start, "MapsWebServer-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return web;
	}

	/** "http://127.0.0.1:PORT", to be used in place of https://maps.googleapis.com */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
		Map<String, Object> reply;
		switch (exchange.getRequestURI().getPath()) {
			case "/maps/api/place/textsearch/json":
				reply = textSearch(params);
				break;
			case "/maps/api/place/nearbysearch/json":
				reply = nearbySearch(params);
				break;
			case "/maps/api/place/details/json":
				reply = details(params);
				break;
			case "/maps/api/distancematrix/json":
				reply = distanceMatrix(params);
				break;
			case "/maps/api/directions/json":
				reply = directions(params);
				break;
			case "/maps/api/geocode/json":
				reply = geocode(params);
				break;
			default:
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
		}
		byte[] body = toJson(reply).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- the services

	/** query: the places matching the most words. */
	private Map<String, Object> textSearch(Map<String, String> params) {
		if (!hasKey(params)) {
			return status("REQUEST_DENIED", "results");
		}
		String query = params.get("query");
		if (query == null || query.trim().isEmpty()) {
			return status("INVALID_REQUEST", "results");
		}
		// The location, radius, type and other biasing parameters of the real Text Search are not
		// read here; only the query's words decide the results.
		List<Object> results = new ArrayList<>();
		for (Place place : Place.search(places, query)) {
			// Google pages such results twenty at a time with a next_page_token; here every match
			// after the twentieth is dropped and no token is ever given.
			if (results.size() == MAX_RESULTS) {
				break;
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("name", place.name);
			result.put("formatted_address", place.formattedAddress());
			result.put("geometry", geometry(place.lat, place.lng));
			result.put("place_id", place.placeId);
			results.add(result);
		}
		return list(results, "results");
	}

	/** location, radius (metres) and type: the places of that type within the radius, nearest first. */
	private Map<String, Object> nearbySearch(Map<String, String> params) {
		if (!hasKey(params)) {
			return status("REQUEST_DENIED", "results");
		}
		double[] location = latLng(params.get("location"));
		double radius;
		try {
			radius = Double.parseDouble(params.get("radius"));
		} catch (RuntimeException e) {
			radius = -1;
		}
		// rankby is never read, so a rankby=distance request without a radius, which Google
		// accepts, gets INVALID_REQUEST here.
		if (location == null || radius < 0 || radius > MAX_RADIUS) {
			return status("INVALID_REQUEST", "results");
		}
		String type = params.get("type");
		final Map<Place, Double> distances = new HashMap<>();
		List<Place> found = new ArrayList<>();
		for (Place place : places) {
			double distance = distance(location[0], location[1], place.lat, place.lng);
			if (distance <= radius && (type == null || type.isEmpty() || place.types.contains(type))) {
				distances.put(place, distance);
				found.add(place);
			}
		}
		// Google ranks Nearby Search by prominence unless rankby=distance is asked for; this stub
		// always orders by distance.
		Collections.sort(found, (a, b) -> Double.compare(distances.get(a), distances.get(b)));
		List<Object> results = new ArrayList<>();
		for (Place place : found) {
			if (results.size() == MAX_RESULTS) {
				break;
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("geometry", geometry(place.lat, place.lng));
			result.put("name", place.name);
			result.put("vicinity", place.vicinity());
			result.put("place_id", place.placeId);
			results.add(result);
		}
		return list(results, "results");
	}

	/** placeid (or place_id): name, address, phone, website, rating, opening hours and reviews. */
	private Map<String, Object> details(Map<String, String> params) {
		if (!hasKey(params)) {
			return status("REQUEST_DENIED", null);
		}
		String placeId = params.containsKey("placeid") ? params.get("placeid") : params.get("place_id");
		if (placeId == null || placeId.isEmpty()) {
			return status("INVALID_REQUEST", null);
		}
		Place place = byId(placeId);
		if (place == null) {
			return status("NOT_FOUND", null);
		}
		// The fields parameter is ignored, so every field the place has is returned, while Google
		// returns only the requested fields when that parameter is given.
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("name", place.name);
		result.put("formatted_address", place.formattedAddress());
		if (!place.phone.isEmpty()) {
			result.put("formatted_phone_number", place.phone);
		}
		if (!place.website.isEmpty()) {
			result.put("website", place.website);
		}
		if (!place.rating.isEmpty()) {
			result.put("rating", Double.parseDouble(place.rating));
			result.put("user_ratings_total", place.ratingsTotal);
		}
		if (place.hours.length > 0) {
			result.put("opening_hours", place.openingHours());
		}
		// Google returns at most five reviews per place; this stub returns every review the data
		// file holds.
		if (!place.reviews.isEmpty()) {
			List<Object> reviews = new ArrayList<>();
			for (Place.Review review : place.reviews) {
				// The reviewers' pages and photos are on this server, which has none: the app shows
				// its placeholder photo.
				String slug = Place.normalize(review.author).replace(' ', '-');
				Map<String, Object> item = new LinkedHashMap<>();
				item.put("author_name", review.author);
				item.put("author_url", baseUrl() + "/author/" + slug);
				item.put("profile_photo_url", baseUrl() + "/photo/" + slug + ".png");
				item.put("rating", review.rating);
				item.put("text", review.text);
				item.put("time", review.time);
				reviews.add(item);
			}
			result.put("reviews", reviews);
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("result", result);
		reply.put("status", "OK");
		return reply;
	}

	/** origins and destinations ('|'-separated) and mode: one row per origin, one element per destination. */
	private Map<String, Object> distanceMatrix(Map<String, String> params) {
		if (!hasKey(params)) {
			return status("REQUEST_DENIED", "rows");
		}
		String origins = params.get("origins");
		String destinations = params.get("destinations");
		Double speed = speed(params.get("mode"));
		if (origins == null || origins.isEmpty() || destinations == null || destinations.isEmpty() || speed == null) {
			return status("INVALID_REQUEST", "rows");
		}
		List<Object> rows = new ArrayList<>();
		for (String origin : origins.split("\\|")) {
			Spot from = resolve(origin);
			List<Object> elements = new ArrayList<>();
			for (String destination : destinations.split("\\|")) {
				Spot to = resolve(destination);
				Map<String, Object> element = new LinkedHashMap<>();
				if (from == null || to == null) {
					element.put("status", "NOT_FOUND");
				} else {
					double meters = distance(from.lat, from.lng, to.lat, to.lng);
					element.put("distance", distanceJson(meters));
					element.put("duration", durationJson(meters, speed));
					element.put("status", "OK");
				}
				elements.add(element);
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("elements", elements);
			rows.add(row);
		}
		// Unlike Google's reply, this one has no origin_addresses or destination_addresses lists
		// beside the rows.
		return list(rows, "rows");
	}

	/** origin, destination and mode: one route of one leg of one straight step. */
	private Map<String, Object> directions(Map<String, String> params) {
		if (!hasKey(params)) {
			return status("REQUEST_DENIED", "routes");
		}
		String origin = params.get("origin");
		String destination = params.get("destination");
		Double speed = speed(params.get("mode"));
		if (origin == null || origin.isEmpty() || destination == null || destination.isEmpty() || speed == null) {
			return status("INVALID_REQUEST", "routes");
		}
		Spot from = resolve(origin);
		Spot to = resolve(destination);
		if (from == null || to == null) {
			return status("NOT_FOUND", "routes");
		}
		double meters = distance(from.lat, from.lng, to.lat, to.lng);
		Map<String, Object> polyline = new LinkedHashMap<>();
		polyline.put("points", encode(new double[][]{{from.lat, from.lng}, {to.lat, to.lng}}));
		Map<String, Object> step = new LinkedHashMap<>();
		step.put("polyline", polyline);
		Map<String, Object> leg = new LinkedHashMap<>();
		leg.put("distance", distanceJson(meters));
		leg.put("duration", durationJson(meters, speed));
		leg.put("end_address", to.address);
		leg.put("steps", Collections.singletonList(step));
		// The route has no overview_polyline, summary or bounds, and the leg has no start_address,
		// start_location or end_location, all of which Google's Directions reply carries.
		Map<String, Object> route = new LinkedHashMap<>();
		route.put("legs", Collections.singletonList(leg));
		return list(Collections.<Object>singletonList(route), "routes");
	}

	/** latlng: the nearest place's address; address: the places matching the most words. */
	private Map<String, Object> geocode(Map<String, String> params) {
		if (!hasKey(params)) {
			return status("REQUEST_DENIED", "results");
		}
		String latlng = params.get("latlng");
		String address = params.get("address");
		List<Place> found;
		if (latlng != null) {
			double[] point = latLng(latlng);
			if (point == null) {
				return status("INVALID_REQUEST", "results");
			}
			// Google usually returns several results of differing precision for a point; here
			// reverse geocoding gives only the nearest place's address, however far away it lies.
			found = Collections.singletonList(nearest(point[0], point[1]));
		} else if (address != null && !address.trim().isEmpty()) {
			double[] point = latLng(address);
			found = point != null ? Collections.singletonList(nearest(point[0], point[1])) : Place.search(places, address);
		} else {
			return status("INVALID_REQUEST", "results");
		}
		List<Object> results = new ArrayList<>();
		for (Place place : found) {
			if (results.size() == MAX_RESULTS) {
				break;
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("formatted_address", place.formattedAddress());
			result.put("geometry", geometry(place.lat, place.lng));
			results.add(result);
		}
		return list(results, "results");
	}

	// ---- places and points

	/** A point of a request and the address the replies give for it. */
	private static final class Spot {
		final double lat;
		final double lng;
		final String address;

		Spot(double lat, double lng, String address) {
			this.lat = lat;
			this.lng = lng;
			this.address = address;
		}
	}

	/** "lat,lng" (addressed as the nearest place), "place_id:ID", or a text matching a place; null if none. */
	private Spot resolve(String text) {
		text = text.trim();
		Place place;
		if (text.startsWith("place_id:")) {
			place = byId(text.substring("place_id:".length()));
		} else {
			double[] point = latLng(text);
			if (point != null) {
				return new Spot(point[0], point[1], nearest(point[0], point[1]).formattedAddress());
			}
			List<Place> found = Place.search(places, text);
			place = found.isEmpty() ? null : found.get(0);
		}
		return place == null ? null : new Spot(place.lat, place.lng, place.formattedAddress());
	}

	private Place byId(String placeId) {
		for (Place place : places) {
			if (place.placeId.equals(placeId)) {
				return place;
			}
		}
		return null;
	}

	private Place nearest(double lat, double lng) {
		Place nearest = null;
		double best = Double.MAX_VALUE;
		for (Place place : places) {
			double distance = distance(lat, lng, place.lat, place.lng);
			if (distance < best) {
				best = distance;
				nearest = place;
			}
		}
		return nearest;
	}

	/** "51.5,-0.12" as {51.5, -0.12}; null when the text is not two numbers. */
	private static double[] latLng(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle (haversine) distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/** The speed of the mode in km/h (driving when no mode is given); null for an unknown mode. */
	private static Double speed(String mode) {
		return SPEEDS.get(mode == null || mode.isEmpty() ? "driving" : mode);
	}

	// ---- reply parts

	private static boolean hasKey(Map<String, String> params) {
		String key = params.get("key");
		return key != null && !key.isEmpty();
	}

	/** A reply with only a status, and the service's list (if any) empty. */
	private static Map<String, Object> status(String status, String listName) {
		// Google's error replies usually also carry an error_message; this stub gives only the
		// status.
		Map<String, Object> reply = new LinkedHashMap<>();
		if (listName != null) {
			reply.put(listName, Collections.emptyList());
		}
		reply.put("status", status);
		return reply;
	}

	private static Map<String, Object> list(List<Object> items, String listName) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put(listName, items);
		reply.put("status", items.isEmpty() ? "ZERO_RESULTS" : "OK");
		return reply;
	}

	private static Map<String, Object> geometry(double lat, double lng) {
		Map<String, Object> location = new LinkedHashMap<>();
		location.put("lat", lat);
		location.put("lng", lng);
		Map<String, Object> geometry = new LinkedHashMap<>();
		geometry.put("location", location);
		return geometry;
	}

	/** "850 m", "1.2 km" or "123 km", and the metres. */
	private static Map<String, Object> distanceJson(double meters) {
		String text;
		if (meters < 1000) {
			text = Math.round(meters) + " m";
		} else if (meters < 100000) {
			text = String.format(Locale.US, "%.1f km", meters / 1000);
		} else {
			text = Math.round(meters / 1000) + " km";
		}
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("text", text);
		json.put("value", Math.round(meters));
		return json;
	}

	/** "1 min", "12 mins" or "2 hours 5 mins", and the seconds, at the speed in km/h. */
	private static Map<String, Object> durationJson(double meters, double speed) {
		long seconds = Math.round(meters / (speed / 3.6));
		long minutes = Math.max(1, Math.round(seconds / 60.0));
		String text;
		if (minutes < 60) {
			text = minutes + (minutes == 1 ? " min" : " mins");
		} else {
			long hours = minutes / 60;
			long rest = minutes % 60;
			text = hours + (hours == 1 ? " hour" : " hours") + (rest == 0 ? "" : " " + rest + (rest == 1 ? " min" : " mins"));
		}
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("text", text);
		json.put("value", seconds);
		return json;
	}

	/** Encoded polyline: 1e-5 degree units, zigzag-signed deltas, five bits a character plus 63. */
	private static String encode(double[][] points) {
		StringBuilder out = new StringBuilder();
		long lastLat = 0;
		long lastLng = 0;
		for (double[] point : points) {
			long lat = Math.round(point[0] * 1e5);
			long lng = Math.round(point[1] * 1e5);
			encodeValue(lat - lastLat, out);
			encodeValue(lng - lastLng, out);
			lastLat = lat;
			lastLng = lng;
		}
		return out.toString();
	}

	private static void encodeValue(long value, StringBuilder out) {
		value = value < 0 ? ~(value << 1) : value << 1;
		while (value >= 0x20) {
			out.append((char) ((0x20 | (value & 0x1f)) + 63));
			value >>= 5;
		}
		out.append((char) (value + 63));
	}

	// ---- HTTP and JSON

	/** The query string's parameters, decoded; the first value of a repeated name wins. */
	private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<>();
		if (rawQuery == null) {
			return params;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			if (!params.containsKey(name)) {
				params.put(name, value);
			}
		}
		return params;
	}

	/** Maps, lists, strings, numbers and booleans as JSON text. */
	private static String toJson(Object value) {
		StringBuilder out = new StringBuilder();
		appendJson(value, out);
		return out.toString();
	}

	private static void appendJson(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (!first) {
					out.append(',');
				}
				first = false;
				appendString(entry.getKey().toString(), out);
				out.append(':');
				appendJson(entry.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			boolean first = true;
			for (Object item : (List<?>) value) {
				if (!first) {
					out.append(',');
				}
				first = false;
				appendJson(item, out);
			}
			out.append(']');
		} else if (value instanceof String) {
			appendString((String) value, out);
		} else {
			out.append(value);
		}
	}

	private static void appendString(String text, StringBuilder out) {
		out.append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}
}
