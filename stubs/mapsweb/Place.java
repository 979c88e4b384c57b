// Stand-in data for the Google Maps web services (see MapsWebServer): one place of places.tsv, the
// small list of places the local server answers from, with what the Places, Distance Matrix,
// Directions and Geocoding replies tell of it.
package mapsweb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Place {
	/**
	 * The data file, relative to the project root. stubs/ is only a source root of the build, so
	 * the file never reaches the class path; it is read from here.
	 */
	public static final String DATA_PATH = "stubs/mapsweb/places.tsv";
	/** All places of the data file lie in London. */
	public static final ZoneId ZONE = ZoneId.of("Europe/London");
	private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

	public String placeId;
	public String name;
	public List<String> types;
	public double lat;
	public double lng;
	public String street;
	public String town;
	public String postcode;
	public String phone;
	public String website;
	/** Empty when the place has no rating. */
	public String rating;
	public int ratingsTotal;
	/** Monday to Sunday, each "HH:MM-HH:MM", "closed" or "24h"; empty when unknown. */
	public String[] hours;
	public final List<Review> reviews = new ArrayList<>();
	/** Name, types and address in lower case, each word after a space. */
	private String searchText;

	public static final class Review {
		public String author;
		public double rating;
		/** Seconds since the epoch. */
		public long time;
		public String text;
	}

	/**
	 * Reads the places from DATA_PATH relative to the working directory (the project root when the
	 * launcher and the tests run).
	 */
	public static List<Place> load() throws IOException {
		List<Place> places = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(DATA_PATH)), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				places.add(parse(line.split("\t", -1)));
			}
		}
		return places;
	}

	private static Place parse(String[] cols) {
		Place place = new Place();
		place.placeId = cols[0];
		place.name = cols[1];
		place.types = Arrays.asList(cols[2].split(","));
		place.lat = Double.parseDouble(cols[3]);
		place.lng = Double.parseDouble(cols[4]);
		place.street = cols[5];
		place.town = cols[6];
		place.postcode = cols[7];
		place.phone = cols[8];
		place.website = cols[9];
		place.rating = cols[10];
		place.ratingsTotal = cols[11].isEmpty() ? 0 : Integer.parseInt(cols[11]);
		place.hours = cols[12].isEmpty() ? new String[0] : cols[12].split(",");
		for (int i = 13; i + 3 < cols.length; i += 4) {
			Review review = new Review();
			review.author = cols[i];
			review.rating = Double.parseDouble(cols[i + 1]);
			// Review times carry only a date, so every time is midnight UTC of that day, where
			// Google gives the review's actual time.
			review.time = LocalDate.parse(cols[i + 2]).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
			review.text = cols[i + 3];
			place.reviews.add(review);
		}
		place.searchText = " " + normalize(place.name + " " + cols[2].replace('_', ' ') + " " + place.formattedAddress());
		return place;
	}

	/** "21 Villiers Street, London WC2N 6ND, UK" */
	public String formattedAddress() {
		return street + ", " + town + " " + postcode + ", UK";
	}

	/** "21 Villiers Street, London", as Nearby Search gives it. */
	public String vicinity() {
		return street + ", " + town;
	}

	/** Lower case, apostrophes dropped, every other run of non-letters and non-digits one space. */
	public static String normalize(String text) {
		return text.toLowerCase(Locale.ROOT).replace("'", "").replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
	}

	/** How many of the words begin a word of the place's name, types or address. */
	public int score(Set<String> words) {
		int score = 0;
		for (String word : words) {
			if (searchText.contains(" " + word)) {
				score++;
			}
		}
		return score;
	}

	/**
	 * The places that match the most words of the text (at least one), in data order; empty for a
	 * text without words.
	 */
	public static List<Place> search(List<Place> places, String text) {
		Set<String> words = new LinkedHashSet<>();
		String normalized = normalize(text);
		if (!normalized.isEmpty()) {
			words.addAll(Arrays.asList(normalized.split(" ")));
		}
		List<Place> found = new ArrayList<>();
		int best = 1;
		for (Place place : places) {
			int score = place.score(words);
			if (score > best) {
				best = score;
				found.clear();
			}
			if (score == best) {
				found.add(place);
			}
		}
		return found;
	}

	/** The Place Details "opening_hours": open_now at the current time in London, and weekday_text. */
	public Map<String, Object> openingHours() {
		ZonedDateTime now = ZonedDateTime.now(ZONE);
		int today = now.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue();
		int minute = now.getHour() * 60 + now.getMinute();
		List<String> weekdayText = new ArrayList<>();
		boolean openNow = false;
		for (int day = 0; day < hours.length; day++) {
			String hoursOfDay = hours[day];
			if (hoursOfDay.equals("closed")) {
				weekdayText.add(DAYS[day] + ": Closed");
			} else if (hoursOfDay.equals("24h")) {
				weekdayText.add(DAYS[day] + ": Open 24 hours");
				openNow |= day == today;
			} else {
				String[] span = hoursOfDay.split("-");
				weekdayText.add(DAYS[day] + ": " + span[0] + "\u2013" + span[1]);
				openNow |= day == today && minutes(span[0]) <= minute && minute < minutes(span[1]);
			}
		}
		// Google's opening_hours also carries a periods list of opening and closing times; only
		// open_now and weekday_text are built here.
		Map<String, Object> json = new LinkedHashMap<>();
		json.put("open_now", openNow);
		json.put("weekday_text", weekdayText);
		return json;
	}

	/** "07:30" is 450; "24:00" is 1440. */
	private static int minutes(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}
}
