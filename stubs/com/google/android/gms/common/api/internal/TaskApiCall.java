package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import api.ClientConnection;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Google Play services class TaskApiCall: a call that a GoogleApi runs over its
 * client and that completes a task through source.
 */
public abstract class TaskApiCall {
    public abstract void doExecute(ClientConnection connection, TaskCompletionSource source) throws RemoteException;
}
