package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Play services Tasks queue entry of a complete listener: the listener and
 * the executor it must run on. Task queues one entry per listener and, once the task is
 * complete, hands the entry the task.
 */
public final class CompletionListenerEntry {
    private final Executor executor;
    private final OnCompleteListener listener;

    public CompletionListenerEntry(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(final Task task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
