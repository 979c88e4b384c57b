package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Google Play services class TaskApiCall: a call that a GoogleApi runs over its
 * client and that completes a task through source.
 */
public abstract class TaskApiCall {
    /**
     * Raw types here; the library's TaskApiCall is generic in its client and result types.
     */
    public abstract void doExecute(Client connection, TaskCompletionSource source) throws RemoteException;
}
