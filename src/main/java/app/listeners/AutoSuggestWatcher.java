package app.listeners;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.branenor.direction.directions.service_api.ApiInterface;

import api.ApiClient;
import config.ApiKeyProvider;
import callbacks.LocationRequest2;

/**
 * Requests address suggestions as the user types. Mode 0 drives the origin input and any other
 * mode the destination input.
 */
public final class AutoSuggestWatcher implements TextWatcher {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public AutoSuggestWatcher(FindRouteMenu3Activity findRouteMenu3Activity, int i) {
        this.mode = i;
        this.activity = findRouteMenu3Activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            default:
                FindRouteMenu3Activity findRouteMenu3Activity = this.activity;
                // Changes are handled only while the field has focus, so text set on an unfocused
                // field sends no request.
                if (findRouteMenu3Activity.destinationInput.hasFocus()) {
                    try {
                        // SearchEditorActionListener sets this flag before writing the query back.
                        // The first change after that is consumed and the flag is cleared, so no
                        // request goes out for it.
                        if (findRouteMenu3Activity.ignoreDestinationTextChange) {
                            findRouteMenu3Activity.ignoreDestinationTextChange = false;
                            return;
                        }
                        String trim = editable.toString().trim();
                        int length = trim.length();
                        // Suggestions are requested once the trimmed length reaches 6, as for the origin
                        if (!trim.equals("") && length == 6) {
                            Drawable drawable = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable, null);
                            // Each request sends the trimmed text with the API key from
                            // ApiKeyProvider. The destination uses 26 and the origin uses 25.
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                        } else if (!trim.equals("") && length == 9) {
                            Drawable drawable2 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                            findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable2, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                        } else if (!trim.equals("") && length == 11) {
                            Drawable drawable3 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                            drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
                            findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable3, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                        } else if (trim.equals("") || length != 14) {
                            if (!trim.equals("") && length == 17) {
                                Drawable drawable4 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                                drawable4.setBounds(0, 0, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight());
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable4, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                            } else if (!trim.equals("") && length == 20) {
                                Drawable drawable5 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                                drawable5.setBounds(0, 0, drawable5.getIntrinsicWidth(), drawable5.getIntrinsicHeight());
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable5, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                            } else if (!trim.equals("") && length == 23) {
                                Drawable drawable6 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                                drawable6.setBounds(0, 0, drawable6.getIntrinsicWidth(), drawable6.getIntrinsicHeight());
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable6, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                            } else if (!trim.equals("") && length == 25) {
                                Drawable drawable7 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                                drawable7.setBounds(0, 0, drawable7.getIntrinsicWidth(), drawable7.getIntrinsicHeight());
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable7, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                            } else if (!trim.equals("") && length == 29) {
                                Drawable drawable8 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                                drawable8.setBounds(0, 0, drawable8.getIntrinsicWidth(), drawable8.getIntrinsicHeight());
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable8, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                            } else if (!trim.equals("") && length == 31) {
                                Drawable drawable9 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                                drawable9.setBounds(0, 0, drawable9.getIntrinsicWidth(), drawable9.getIntrinsicHeight());
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable9, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                            } else if (length <= 5) {
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, null, null);
                                findRouteMenu3Activity.destinationResults.clear();
                                findRouteMenu3Activity.adapterB.notifyDataSetChanged();
                            } else {
                                Drawable drawable10 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                                drawable10.setBounds(0, 0, drawable10.getIntrinsicWidth(), drawable10.getIntrinsicHeight());
                                findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable10, null);
                                ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                            }
                        } else {
                            Drawable drawable11 = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                            drawable11.setBounds(0, 0, drawable11.getIntrinsicWidth(), drawable11.getIntrinsicHeight());
                            findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, drawable11, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(26));
                        }
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 0:
                FindRouteMenu3Activity findRouteMenu3Activity2 = this.activity;
                if (findRouteMenu3Activity2.originInput.hasFocus()) {
                    try {
                        if (findRouteMenu3Activity2.ignoreOriginTextChange) {
                            findRouteMenu3Activity2.ignoreOriginTextChange = false;
                            return;
                        }
                        String trim2 = editable.toString().trim();
                        // The origin field requests on every change once its trimmed length
                        // reaches 6. "Paris " trims to 5 and clears the list, while "London"
                        // requests.
                        if (trim2.equals("") || trim2.length() <= 5) {
                            findRouteMenu3Activity2.originInput.setCompoundDrawables(null, null, null, null);
                            findRouteMenu3Activity2.originResults.clear();
                            findRouteMenu3Activity2.adapterA.notifyDataSetChanged();
                        } else {
                            // The origin shows a different icon from the destination.
                            Drawable drawable12 = ContextCompat.getDrawable(findRouteMenu3Activity2.getApplicationContext(), 2131165337);
                            drawable12.setBounds(0, 0, drawable12.getIntrinsicWidth(), drawable12.getIntrinsicHeight());
                            findRouteMenu3Activity2.originInput.setCompoundDrawables(null, null, drawable12, null);
                            ApiClient.getClient().create(ApiInterface.class).getAutoAddress(editable.toString().trim(), ApiKeyProvider.getApiKey()).enqueue(new LocationRequest2(25));
                        }
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.mode;
    }
}
