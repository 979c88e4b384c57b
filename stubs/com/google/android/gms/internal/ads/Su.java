package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import api.ClientConnection;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Google Play services class TaskApiCall, under the name the app's build gave
 * it: a call that a GoogleApi runs over its client and that completes a task through source.
 */
public abstract class Su {
    public abstract void a(ClientConnection connection, TaskCompletionSource source) throws RemoteException;
}
