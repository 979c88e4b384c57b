package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

import api.ApiSpec;
import client.ApiClient;
import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

/**
 * Stand-in for the Google Play services class GoogleApiClient.Builder, under the name the app's
 * build gave it: a adds an API, b sets the connection callbacks, c the connection-failed listener,
 * and d builds the client.
 */
public final class oh {
    private final Context context;
    private final ArrayList<ApiSpec> apis = new ArrayList<>();
    private ConnectionCallbacks callbacks;
    private ConnectionFailedListener failedListener;

    public oh(Context context) {
        this.context = context;
    }

    public oh a(ApiSpec api) {
        apis.add(api);
        return this;
    }

    public oh b(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public oh c(ConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
        return this;
    }

    public ApiClient d() {
        return new ApiClient(context, apis, callbacks, failedListener);
    }
}
