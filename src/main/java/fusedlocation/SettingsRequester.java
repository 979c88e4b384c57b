/*
 * GoogleApi subclass for location settings checks. The constructor binds a host context, an API
 * and options. checkLocationSettings turns a LocationSettingsRequest into a queued SettingsCall
 * whose result completes a Task.
 */
package fusedlocation;

import android.os.Handler;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.CallRunner;
import com.google.android.gms.common.api.internal.QueuedCall;
import com.google.android.gms.location.LocationSettingsRequest;
import common.ResultForwarder;
import common.ResultHolder;
import locationapi.SettingsCall;
import callbacks.MultiCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import android.content.Context;
import com.google.android.gms.location.LocationSettingsResponse;

public final class SettingsRequester extends GoogleApi {
    public SettingsRequester(Context host, Api api, MultiCallback options) {
        super(host, api, options);
    }

    /**
     * Queues a SettingsCall on the manager's handler as message 4. Returns a task that is
     * completed by mapping the call's result through LocationSettingsResponse.
     */
    public Task checkLocationSettings(LocationSettingsRequest request) {
        SettingsCall call = new SettingsCall(adapter, request);
        GoogleApi api = adapter.api;
        call.prepare();
        GoogleApiManager manager = api.apiManager;
        CallRunner runner = new CallRunner(0, call);
        Handler handler = manager.handler;
        // The QueuedCall captures the manager's request counter as it stands when the message is
        // sent.
        handler.sendMessage(handler.obtainMessage(4, new QueuedCall(runner, manager.requestCounter.get(), api)));
        LocationSettingsResponse mapper = new LocationSettingsResponse();
        ResultHolder holder = new ResultHolder(mapper);
        TaskCompletionSource source = new TaskCompletionSource();
        // The listener is attached after the call is queued. ResultForwarder links the call, the
        // task source and the holder, and the returned task is the one that source completes.
        call.addListener(new ResultForwarder(call, source, holder));
        return source.task;
    }
}
