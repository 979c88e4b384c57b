/*
 * onResponse parses the reply with org.json and writes straight into the public views and
 * reviewList of the DetailsPlacesActivity it was built with. optString returns an empty string for
 * a missing key, and showRow turns that into a hidden row. The review list is wired up only after
 * everything before it has parsed. A JSONException from a required key leaves the screen as far as
 * it got, and only the trace is printed.
 */
package places;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.branenor.direction.directions.R;
import com.branenor.direction.directions.activities.DetailsPlacesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.ItemAdapter;
import app.map.model.Review;
import app.map.ui.ActionHandler;
import app.measure.RecyclerTapDetector;

/**
 * Fills the place details screen from a Place Details reply: name, address, rating, phone,
 * website, opening hours and the reviews, which are listed and open a review dialog when tapped.
 * A row whose value the reply does not carry is hidden. A reply whose status is not OK hides the
 * content, as a failed request does.
 */
public final class PlaceDetailsCallback implements Response.Listener<String> {
    public final Context context;
    public final DetailsPlacesActivity host;

    public PlaceDetailsCallback(Context context, DetailsPlacesActivity host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing status key throws and ends in the catch; any status other than OK hides
            // the content and fills nothing.
            if (!"OK".equals(json.getString("status"))) {
                host.contentLayout.setVisibility(View.GONE);
                return;
            }
            JSONObject result = json.getJSONObject("result");
            String name = result.optString("name");
            host.titleView.setText(name);
            host.nameView.setText(name);
            showRow(host.addressLayout, host.subtitleView, result.optString("formatted_address"));
            showRow(host.phoneLayout, host.phoneView, result.optString("formatted_phone_number"));
            showRow(host.websiteLayout, host.websiteView, result.optString("website"));
            // has is checked first because getDouble throws on a missing key; a missing
            // user_ratings_total shows as 0.
            if (result.has("rating")) {
                double rating = result.getDouble("rating");
                host.ratingLabelView.setText(String.valueOf(rating));
                host.ratingBar.setRating((float) rating);
                host.reviewCountView.setText(String.valueOf(result.optInt("user_ratings_total")));
            } else {
                host.ratingLayout.setVisibility(View.GONE);
            }
            JSONObject hours = result.optJSONObject("opening_hours");
            if (hours != null) {
                // A missing open_now counts as false, so the line reads Closed now; each
                // weekday_text entry follows on its own line.
                StringBuilder text = new StringBuilder(hours.optBoolean("open_now") ? "Open now" : "Closed now");
                JSONArray days = hours.optJSONArray("weekday_text");
                if (days != null) {
                    for (int i = 0; i < days.length(); i++) {
                        text.append("\n").append(days.getString(i));
                    }
                }
                host.statusView.setText(text.toString());
            } else {
                host.hoursLayout.setVisibility(View.GONE);
            }
            JSONArray reviews = result.optJSONArray("reviews");
            if (reviews != null) {
                for (int i = 0; i < reviews.length(); i++) {
                    JSONObject item = reviews.getJSONObject(i);
                    Review review = new Review();
                    review.name = item.optString("author_name");
                    review.author = item.optString("author_url");
                    review.photoUrl = item.optString("profile_photo_url");
                    // A review without a rating gets 0.
                    review.rating = (float) item.optDouble("rating", 0);
                    review.content = item.optString("text");
                    // The reply gives seconds since the epoch.
                    review.time = item.optLong("time") * 1000L;
                    // Each review is appended to whatever reviewList already holds.
                    host.reviewList.add(review);
                }
            }
            // The adapter wraps reviewList itself, and the tap detector's ActionHandler gets type
            // 2 and this callback.
            host.photosRecycler = host.findViewById(R.id.review_list);
            host.photosRecycler.setLayoutManager(new LinearLayoutManager(context));
            host.photosRecycler.setAdapter(new ItemAdapter(host.reviewList));
            host.photosRecycler.addOnItemTouchListener(new RecyclerTapDetector(context, new ActionHandler(2, this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * It only hides: a non-empty value sets the text but leaves the row's visibility as the layout
     * had it.
     */
    private static void showRow(LinearLayout row, TextView view, String value) {
        if (value.isEmpty()) {
            row.setVisibility(View.GONE);
        } else {
            view.setText(value);
        }
    }
}
