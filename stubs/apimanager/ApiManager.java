package apimanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

import api.ApiClientBase;
import tasks.CompletionSource;

/**
 * Stand-in for the Google Play services class GoogleApiManager: one background thread
 * ("GoogleApiHandler") on which the task-based API clients run their calls. Its handler takes
 * message 4 (run an API call) and message 8 (register a listener), each with a QueuedCall.
 * requestCounter is read into each QueuedCall.
 */
public final class ApiManager {
    private static ApiManager instance;

    public final Handler handler;
    public final AtomicInteger requestCounter = new AtomicInteger(1);

    private ApiManager(HandlerThread thread) {
        this.handler = new Handler(thread.getLooper(), this::handleMessage);
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null || !instance.handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("GoogleApiHandler", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            instance = new ApiManager(thread);
        }
        return instance;
    }

    /**
     * Called before a listener registration is queued. The library tracks call timing here; no
     * tracking is kept in this stand-in.
     */
    public void prepareCall(CompletionSource source, int methodKey, ApiClientBase api) {
    }

    private boolean handleMessage(Message message) {
        QueuedCall call = (QueuedCall) message.obj;
        switch (message.what) {
            case 4:
                call.runner.run(call.api.getClient());
                return true;
            case 8:
                call.registration.run(call.api.getClient());
                return true;
            default:
                return false;
        }
    }
}
