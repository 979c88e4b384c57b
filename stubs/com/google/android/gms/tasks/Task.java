package com.google.android.gms.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.google.android.gms.common.api.ApiException;

/**
 * Stand-in for the Google Play services Tasks class Task: the result of an asynchronous call.
 * It completes once, with a result or a failure. Every listener is queued as an entry in
 * listenerQueue; flushListeners hands each queued entry to its executor once the task is
 * complete, so a listener added after completion still runs.
 */
public class Task {
    public final Queue<CompletionListenerEntry> listenerQueue = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception failure;

    public Task addOnSuccessListener(Executor executor, final OnSuccessListener listener) {
        listenerQueue.add(new CompletionListenerEntry(executor, task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.result);
            }
        }));
        flushListeners();
        return this;
    }

    /**
     * Success listener bound to an activity: it runs on the main thread, and is dropped if the
     * activity stops before the task completes.
     */
    public Task addOnSuccessListener(final Activity activity, final OnSuccessListener listener) {
        final Application application = activity.getApplication();
        final ActivityStopWatcher watcher = new ActivityStopWatcher(activity);
        final CompletionListenerEntry entry = new CompletionListenerEntry(TaskExecutors.MAIN_THREAD, task -> {
            application.unregisterActivityLifecycleCallbacks(watcher);
            if (task.isSuccessful()) {
                listener.onSuccess(task.result);
            }
        });
        watcher.entry = entry;
        application.registerActivityLifecycleCallbacks(watcher);
        listenerQueue.add(entry);
        flushListeners();
        return this;
    }

    public Task addOnFailureListener(Executor executor, final OnFailureListener listener) {
        listenerQueue.add(new CompletionListenerEntry(executor, task -> {
            Exception exception = task.getFailure();
            if (exception != null) {
                listener.onFailure(exception);
            }
        }));
        flushListeners();
        return this;
    }

    public Task addOnCompleteListener(OnCompleteListener listener) {
        listenerQueue.add(new CompletionListenerEntry(TaskExecutors.MAIN_THREAD, listener));
        flushListeners();
        return this;
    }

    /** Hands every queued entry to its executor, if the task is complete. */
    public void flushListeners() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        CompletionListenerEntry entry;
        while ((entry = listenerQueue.poll()) != null) {
            entry.onComplete(this);
        }
    }

    /**
     * The result of a complete task. A failure that is a ApiException is thrown as it is,
     * any other failure wrapped in a RuntimeException.
     */
    public Object getResult() throws ApiException {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (failure instanceof ApiException) {
                throw (ApiException) failure;
            }
            if (failure != null) {
                throw new RuntimeException(failure);
            }
            return result;
        }
    }

    public void setFailure(Exception exception) {
        synchronized (lock) {
            // A second completion is ignored here. The Play services
            // TaskCompletionSource.setException throws DuplicateTaskCompletionException, an
            // IllegalStateException, and only trySetException ignores it. A null exception here
            // completes the task as a success with a null result, where Play services rejects a
            // null exception.
            if (complete) {
                return;
            }
            complete = true;
            failure = exception;
        }
        flushListeners();
    }

    void setResult(Object value) {
        synchronized (lock) {
            // A repeated result is ignored here too, where the Play services
            // TaskCompletionSource.setResult throws DuplicateTaskCompletionException.
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        flushListeners();
    }

    boolean isSuccessful() {
        synchronized (lock) {
            return complete && failure == null;
        }
    }

    Exception getFailure() {
        synchronized (lock) {
            return failure;
        }
    }

    /** Drops an activity-bound listener entry when its activity stops. */
    private final class ActivityStopWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        CompletionListenerEntry entry;

        ActivityStopWatcher(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped == activity) {
                listenerQueue.remove(entry);
                stopped.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
        }
    }
}
