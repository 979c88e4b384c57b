package com.google.android.gms.common.api.internal;

import java.util.Collections;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play services adapter that shows a GoogleApi (api) as a GoogleApiClient,
 * for the pending-result calls that are made through a GoogleApi.
 */
public final class ApiClientAdapter extends GoogleApiClient {
    public final GoogleApi api;

    public ApiClientAdapter(GoogleApi api) {
        super(api.context, Collections.singletonList(api.spec), null);
        this.api = api;
    }
}
