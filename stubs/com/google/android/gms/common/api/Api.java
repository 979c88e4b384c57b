package com.google.android.gms.common.api;

import android.content.Context;

import locationapi.LocationClient;

/**
 * Stand-in for the Google Play services class Api: the builder of an API's client and the key
 * that finds that client in a GoogleApiClient. The API's name is passed in but not kept, since
 * nothing reads it.
 */
public final class Api {
    public final AbstractClientBuilder builder;
    public final ClientKey clientKey;

    public Api(String name, AbstractClientBuilder builder, ClientKey clientKey) {
        this.builder = builder;
        this.clientKey = clientKey;
    }

    /**
     * Stand-in for the Google Play services class Api.AbstractClientBuilder of LocationServices.API:
     * builds the location client. kind is the number the app's build gave this builder (4).
     */
    public static final class AbstractClientBuilder {

        public AbstractClientBuilder(int kind) {
        }

        public Client build(Context context) {
            return new LocationClient(context);
        }
    }

    /**
     * Stand-in for the Google Play services interface Api.Client: the connection of one API to its
     * service.
     */
    public interface Client {
        void connect();
    }

    /**
     * Stand-in for the Google Play services class Api.ClientKey: identifies an API's client inside a
     * GoogleApiClient.
     */
    public static final class ClientKey {
    }
}
