package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import com.google.android.gms.common.api.GoogleApiClient;
import common.ResultForwarder;

/**
 * Stand-in for the Google Play services class BasePendingResult: the pending result of a call made
 * through a GoogleApiClient. The call sets its result once with setResult (a failure is turned
 * into a result by createFailedResult); the listeners added with addListener are then told the
 * result's status, at once if it is already there.
 */
public abstract class BasePendingResult {
    private final ArrayList<ResultForwarder> listeners = new ArrayList<>();
    private Result result;

    public BasePendingResult(GoogleApiClient client) {
    }

    /** Builds the result that reports the given failure. */
    public abstract Result createFailedResult(Status status);

    public final void setResult(Result value) {
        ArrayList<ResultForwarder> waiting;
        synchronized (listeners) {
            // A second result is dropped without notice here; the library's setResult throws
            // IllegalStateException when a result is already set.
            if (result != null) {
                return;
            }
            result = value;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ResultForwarder listener : waiting) {
            listener.onComplete(value.getStatus());
        }
    }

    /**
     * Called before the call is handed to the GoogleApiManager. Nothing needs preparing here: the
     * result goes straight to the listeners on the thread that sets it.
     */
    public final void prepare() {
    }

    public final void addListener(ResultForwarder listener) {
        Result ready;
        synchronized (listeners) {
            ready = result;
            if (ready == null) {
                listeners.add(listener);
            }
        }
        if (ready != null) {
            listener.onComplete(ready.getStatus());
        }
    }

    /** The result once it is set, else null. */
    public final Result getResult() {
        synchronized (listeners) {
            return result;
        }
    }
}
