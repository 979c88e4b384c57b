package fusedlocation;

import android.os.Handler;

import api.ApiClientBase;
import api.ApiSpec;
import apimanager.ApiManager;
import apimanager.CallRunner;
import apimanager.QueuedCall;
import apimanager.UiHelper;
import com.google.android.gms.location.LocationSettingsRequest;
import common.ResultForwarder;
import common.ResultHolder;
import locationapi.SettingsCall;
import callbacks.MultiCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import android.content.Context;

public final class SettingsRequester extends ApiClientBase {
    public SettingsRequester(Context host, ApiSpec api, MultiCallback options) {
        super(host, api, options);
    }

    /**
     * Queues a SettingsCall on the manager's handler as message 4. Returns a task that is
     * completed by mapping the call's result through SettingsResultMapper.
     */
    public Task checkLocationSettings(LocationSettingsRequest request) {
        // getClass() here only forces a null check on settingsKey.
        LocationServices.settingsKey.getClass();
        UiHelper adapter = this.adapter;
        SettingsCall call = new SettingsCall(adapter, request);
        ApiClientBase api = adapter.api;
        call.prepare();
        ApiManager manager = api.apiManager;
        CallRunner runner = new CallRunner(0, call);
        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(4, new QueuedCall(runner, manager.requestCounter.get(), api)));
        SettingsResultMapper mapper = new SettingsResultMapper();
        ResultHolder holder = new ResultHolder(mapper);
        TaskCompletionSource source = new TaskCompletionSource();
        call.addListener(new ResultForwarder(call, source, holder));
        return source.task;
    }
}
