package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Play services class ListenerHolder: a listener, the looper it is called
 * on, and its key. Calls that arrive on other threads are posted to that looper.
 */
public final class ListenerHolder {
    public final Object listener;
    public final ListenerId key;
    private final Handler handler;

    public ListenerHolder(Looper looper, Object listener, String type) {
        this.listener = listener;
        this.key = new ListenerId(listener, type);
        this.handler = new Handler(looper);
    }

    /** Runs notification on the listener's looper. */
    public void post(Runnable notification) {
        // The library's holder also has clear(), after which notifications are dropped; this stub
        // has no such step, so every posted notification runs.
        handler.post(notification);
    }
}
