package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import locationcalls.UnregisterUpdatesCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Google Play services class GoogleApiManager: one background thread
 * ("GoogleApiHandler") on which the task-based API clients run their calls. Its handler takes
 * message 4 (run an API call) and message 8 (register a listener), each with a QueuedCall.
 * requestCounter is read into each QueuedCall. The unregistration call of each registered listener
 * is kept until unregister runs it.
 */
public final class GoogleApiManager {
    private static GoogleApiManager instance;

    public final Handler handler;
    public final AtomicInteger requestCounter = new AtomicInteger(1);
    private final ArrayList<UnregisterUpdatesCall> unregistrations = new ArrayList<>();

    private GoogleApiManager(HandlerThread thread) {
        this.handler = new Handler(thread.getLooper(), this::handleMessage);
    }

    public static synchronized GoogleApiManager getInstance() {
        if (instance == null || !instance.handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("GoogleApiHandler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            instance = new GoogleApiManager(thread);
        }
        return instance;
    }

    /**
     * Called before a listener registration is queued. The library tracks call timing here; no
     * tracking is kept in this stand-in.
     */
    public void prepareCall(TaskCompletionSource source, int methodKey, GoogleApi api) {
    }

    /** Runs, on this manager's thread, the unregistration calls kept for the listener key. */
    public void unregister(ListenerId key, TaskCompletionSource source) {
        for (Iterator<UnregisterUpdatesCall> calls = unregistrations.iterator(); calls.hasNext(); ) {
            UnregisterUpdatesCall call = calls.next();
            if (call.key.equals(key)) {
                calls.remove();
                try {
                    call.unregister(source);
                } catch (RemoteException e) {
                    source.setException(ApiExceptionUtil.fromStatus(new Status(8, e.getLocalizedMessage(), null, null)));
                }
            }
        }
    }

    private boolean handleMessage(Message message) {
        QueuedCall call = (QueuedCall) message.obj;
        switch (message.what) {
            case 4:
                call.runner.run(call.api.getClient());
                return true;
            case 8:
                unregistrations.add(call.registration.methods.unregister);
                call.registration.run(call.api.getClient());
                return true;
            default:
                return false;
        }
    }
}
