/*
 * Reacts to edits in the route screen's two address fields by either requesting address
 * suggestions or clearing the suggestion list. Mode 0 serves the origin field and any other mode
 * serves the destination field. The activity's public fields hold the inputs, result lists,
 * adapters and skip flags that this watcher shares with the other route listeners. Each request
 * goes through ApiClient and ApiInterface.getAutoAddress and is queued with a MultiCallback, which
 * receives the answer asynchronously. Another listener can set a skip flag before it calls
 * setText, and the next edit of that field is then ignored once.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.branenor.direction.directions.service_api.ApiInterface;

import api.ApiClient;
import config.ApiKeyProvider;
import callbacks.MultiCallback;

public final class AutoSuggestWatcher implements TextWatcher {
    /**
     * Selects the field: 0 means the origin, and every other value falls to the switch's default
     * branch, the destination.
     */
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public AutoSuggestWatcher(FindRouteMenu3Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The default branch is written first but still matches every mode except 0, because the
        // order of cases in a Java switch does not affect which one matches.
        switch (this.mode) {
            default:
                // The watcher acts only on edits made while the destination field holds focus, so
                // text changed while another field is focused causes no lookup.
                if (activity.destinationInput.hasFocus()) {
                    try {
                        // The flag is consumed by the first change it skips, so only the one
                        // programmatic setText that followed its setting is ignored, and the next
                        // real edit is handled normally.
                        if (activity.ignoreDestinationTextChange) {
                            activity.ignoreDestinationTextChange = false;
                            return;
                        }
                        // The length is measured after trimming, so "  Paris  " counts as 5
                        // characters and clears the list instead of querying.
                        String query = editable.toString().trim();
                        // The branches below name particular lengths, but every non-empty trimmed
                        // length of 6 or more ends in a request. A length of 7 misses 6, 9 and 11,
                        // enters the length != 14 branch, misses 17 to 31 and reaches the final
                        // else. A length of exactly 14 takes the outer else.
                        int length = query.length();
                        // Suggestions are requested once the trimmed length reaches 6, as for the origin
                        if (!query.equals("") && length == 6) {
                            // Drawable 2131165378 is shown at the right while suggestions are
                            // requested. Its bounds must be set, because setCompoundDrawables,
                            // unlike the WithIntrinsicBounds variant, draws nothing without them.
                            Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                            // Each request sends the trimmed text with the API key from
                            // ApiKeyProvider. The destination uses 26 and the origin uses 25.
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                        } else if (!query.equals("") && length == 9) {
                            Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                        } else if (!query.equals("") && length == 11) {
                            Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                        } else if (query.equals("") || length != 14) {
                            if (!query.equals("") && length == 17) {
                                Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                            } else if (!query.equals("") && length == 20) {
                                Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                            } else if (!query.equals("") && length == 23) {
                                Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                            } else if (!query.equals("") && length == 25) {
                                Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                            } else if (!query.equals("") && length == 29) {
                                Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                            } else if (!query.equals("") && length == 31) {
                                Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                            } else if (length <= 5) {
                                activity.destinationInput.setCompoundDrawables(null, null, null, null);
                                activity.destinationResults.clear();
                                activity.adapterB.notifyDataSetChanged();
                            } else {
                                // Catches each remaining length of 6 or more not named above, such
                                // as 7, 8 or 30.
                                Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                            }
                        } else {
                            // Non-empty text of exactly 14 characters lands here and is requested
                            // like the others.
                            Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            activity.destinationInput.setCompoundDrawables(null, null, icon, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(26));
                        }
                        return;
                    } catch (Exception unused) {
                        // Any exception in the block is swallowed, so that keystroke produces no
                        // request and leaves the list as it was.
                        return;
                    }
                }
                // Reached when the destination field does not have focus, and nothing happens.
                return;
            case 0:
                // The origin uses the same focus check and skip flag on originInput, but a single
                // length test in place of the destination's chain.
                if (activity.originInput.hasFocus()) {
                    try {
                        if (activity.ignoreOriginTextChange) {
                            activity.ignoreOriginTextChange = false;
                            return;
                        }
                        String query = editable.toString().trim();
                        // Empty text or up to 5 trimmed characters clears originResults and
                        // refreshes adapterA. Six or more shows drawable 2131165337 and sends a
                        // request. For example "Londo" clears the list and "London" queries.
                        if (query.equals("") || query.length() <= 5) {
                            activity.originInput.setCompoundDrawables(null, null, null, null);
                            activity.originResults.clear();
                            activity.adapterA.notifyDataSetChanged();
                        } else {
                            Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165337);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            activity.originInput.setCompoundDrawables(null, null, icon, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new MultiCallback(25));
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Required by TextWatcher. Nothing is done before or during a change, only after it.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
