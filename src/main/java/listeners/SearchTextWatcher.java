/*
 * Works only in afterTextChanged and only while the field has focus: it swallows one flagged
 * change, or by trimmed length either clears the suggestions or shows the clear icon and starts a
 * Places Text Search through the activity. Text set while the field is unfocused neither searches
 * nor clears. The key comes from ApiKeyProvider on each search; mode is stored but not read.
 */
package listeners;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.branenor.direction.directions.activities.MyLocationActivity;

import androidx.core.content.ContextCompat;

import config.ApiKeyProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Watches the typing in the search field of MyLocationActivity (mode 1). Only changes made while
 * the field has focus count, like AutoSuggestWatcher on the route screen.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final MyLocationActivity activity;

    public SearchTextWatcher(MyLocationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (activity.searchInput.hasFocus()) {
            // The search key and the history result set this flag before they write the text
            // back, so that one change is skipped and the flag cleared.
            if (activity.addressSelected) {
                activity.addressSelected = false;
                return;
            }
            // Trimmed, so spaces around the text neither count toward the length nor go into the
            // query.
            String trim = editable.toString().trim();
            // Up to five characters the clear icon and the suggestion list are removed. From six
            // on, the icon that clears the field is shown and the places matching the text are
            // searched: SearchResponseCallback lists them as suggestions.
            if (trim.length() <= 5) {
                activity.searchInput.setCompoundDrawables(null, null, null, null);
                activity.suggestions.clear();
                activity.suggestionAdapter.notifyDataSetChanged();
            } else {
                Drawable drawable = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165337);
                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
                // first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                activity.searchInput.setCompoundDrawables(null, null, drawable, null);
                try {
                    // Every change past five characters starts its own search.
                    activity.searchPlaces("https://maps.googleapis.com/maps/api/place/textsearch/json?query="
                            + URLEncoder.encode(trim, "utf-8") + "&key=" + ApiKeyProvider.getApiKey());
                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so the checked exception is only there for the
                    // signature.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
