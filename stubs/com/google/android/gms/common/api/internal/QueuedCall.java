package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApi;
import api.ListenerRegistration;

/**
 * Stand-in for the Google Play services GoogleApiManager message payload: the runner of an API
 * call (message 4) or of a listener registration (message 8), and the API client it runs for. The
 * counter value read when it was queued is not needed here.
 */
public final class QueuedCall {
    final CallRunner runner;
    final ListenerRegistration registration;
    final GoogleApi api;

    public QueuedCall(CallRunner runner, int counter, GoogleApi api) {
        this.runner = runner;
        this.registration = null;
        this.api = api;
    }

    public QueuedCall(ListenerRegistration registration, int counter, GoogleApi api) {
        this.runner = null;
        this.registration = registration;
        this.api = api;
    }
}
