package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;


import java.util.HashMap;
import java.util.List;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.Api.ClientKey;
import fusedlocation.ApiPendingResult;
import java.util.ArrayList;

/**
 * Stand-in for the Google Play services class GoogleApiClient, as built by its Builder.
 * connect() makes the client of each added API and then tells the connection callbacks, on the
 * main looper. execute() runs a pending-result call over the client of the call's API, on the
 * calling thread; a failed binder call sets the call's failed result (status 8). disconnect()
 * drops the clients, and a connection callback still pending is then not delivered.
 */
public class GoogleApiClient {
    private final Context context;
    private final List<Api> apis;
    private final ConnectionCallbacks callbacks;
    private final HashMap<ClientKey, Client> clients = new HashMap<>();
    private boolean connected;

    public GoogleApiClient(Context context, List<Api> apis, ConnectionCallbacks callbacks) {
        this.context = context;
        this.apis = apis;
        this.callbacks = callbacks;
    }

    public void connect() {
        connected = true;
        for (Api api : apis) {
            Client client = api.builder.build(context);
            client.connect();
            clients.put(api.clientKey, client);
        }
        if (callbacks != null) {
            new Handler(context.getMainLooper()).post(() -> {
                if (connected) {
                    callbacks.onConnected(null);
                }
            });
        }
    }

    public void disconnect() {
        connected = false;
        clients.clear();
    }

    public <T extends ApiPendingResult> T execute(T call) {
        try {
            // No connection check is made: before connect() or after disconnect() the map has no
            // client, so the call gets null; the library's execute throws IllegalStateException
            // while not connected.
            call.doExecute(clients.get(call.client));
        } catch (RemoteException e) {
            call.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
        }
        return call;
    }

    /**
     * Stand-in for the Google Play services class GoogleApiClient.Builder. Connections cannot fail
     * here, so the connection-failed listener is not kept.
     */
    public static final class Builder {
        private final Context context;
        private final ArrayList<Api> apis = new ArrayList<>();
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // Only the last callbacks object is kept, so a second call replaces the first; the
            // library's builder keeps every one added and tells them all.
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener failedListener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis, callbacks);
        }
    }

    /** Stand-in for the Google Play services interface GoogleApiClient.ConnectionCallbacks. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        /**
         * Never called by this stub, which has no service connection to lose; the library calls it
         * when the connection is suspended.
         */
        void onConnectionSuspended(int cause);
    }

    /** Stand-in for the Google Play services interface GoogleApiClient.OnConnectionFailedListener. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
