package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Api.Client;
import fusedlocation.ApiPendingResult;

/**
 * Stand-in for the Google Play services GoogleApiManager runner of a pending-result API call: run
 * on the manager's thread, it executes the call over the client, and a failed binder call sets the
 * call's failed result (status 8). method tells a read (0) from a write.
 */
public final class CallRunner {
    private final ApiPendingResult call;

    public CallRunner(int method, ApiPendingResult call) {
        this.call = call;
    }

    void run(Client client) {
        try {
            call.doExecute(client);
        } catch (RemoteException e) {
            call.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
        }
    }
}
