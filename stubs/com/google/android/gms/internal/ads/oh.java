package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

/**
 * Stand-in for the Google Play services class GoogleApiClient.Builder, under the name the app's
 * build gave it: a adds an API, b sets the connection callbacks, c takes the connection-failed
 * listener, and d builds the client. Connections cannot fail here, so the failed listener is not
 * kept.
 */
public final class oh {
    private final Context context;
    private final ArrayList<Api> apis = new ArrayList<>();
    private ConnectionCallbacks callbacks;

    public oh(Context context) {
        this.context = context;
    }

    public oh a(Api api) {
        apis.add(api);
        return this;
    }

    public oh b(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public oh c(ConnectionFailedListener failedListener) {
        return this;
    }

    public GoogleApiClient d() {
        return new GoogleApiClient(context, apis, callbacks);
    }
}
