package com.google.android.gms.common.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.ApiClientAdapter;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.ListenerId;

/**
 * Stand-in for the Google Play services class GoogleApi: the task-based client of one API. Its
 * calls run on the GoogleApiManager's thread (apiManager), over a client connection that is made
 * there on first use; adapter shows it as a GoogleApiClient to calls that need one.
 */
public class GoogleApi {
    public final Context context;
    public final Api spec;
    public final GoogleApiManager apiManager;
    public final ApiClientAdapter adapter;
    private Client client;

    /**
     * The third argument maps a failed Status to the exception a task fails with; here that is
     * always ApiExceptionUtil.toException.
     */
    public GoogleApi(Context context, Api spec, Object exceptionMapper) {
        this.context = context.getApplicationContext();
        this.spec = spec;
        this.apiManager = GoogleApiManager.getInstance();
        this.adapter = new ApiClientAdapter(this);
    }

    /**
     * Runs call on the GoogleApiManager's thread and returns the task it completes. method tells
     * a read (0) from a write; both run the same way here.
     */
    public Task execute(int method, final TaskApiCall call) {
        final TaskCompletionSource source = new TaskCompletionSource();
        apiManager.handler.post(() -> {
            try {
                call.doExecute(getClient(), source);
            } catch (RemoteException e) {
                source.setException(ApiExceptionUtil.fromStatus(new Status(8, e.getLocalizedMessage(), null, null)));
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.task;
    }

    /** Stops the updates of the listener registered under key; the task completes with the outcome. */
    public Task doUnregisterEventListener(ListenerId key) {
        final TaskCompletionSource source = new TaskCompletionSource();
        apiManager.handler.post(() -> apiManager.unregister(key, source));
        return source.task;
    }

    /** The connected client of this API, made on first use. */
    public synchronized Client getClient() {
        if (client == null) {
            client = spec.builder.build(context);
            client.connect();
        }
        return client;
    }
}
