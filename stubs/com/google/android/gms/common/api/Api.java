package com.google.android.gms.common.api;

import builders.ClientBuilder;
import api.ClientKey;

/**
 * Stand-in for the Google Play services class Api: the builder of an API's client and the key
 * that finds that client in a GoogleApiClient. The API's name is passed in but not kept, since
 * nothing reads it.
 */
public final class Api {
    public final ClientBuilder builder;
    public final ClientKey clientKey;

    public Api(String name, ClientBuilder builder, ClientKey clientKey) {
        this.builder = builder;
        this.clientKey = clientKey;
    }
}
