package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Play services Tasks queue entry of a complete listener: the listener and
 * the executor it must run on. PendingTask queues one entry per listener and, once the task is
 * complete, hands the entry the task.
 */
public final class CompletionListenerEntry {
    private final Executor executor;
    private final CompletionListener listener;

    public CompletionListenerEntry(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(final PendingTask task) {
        executor.execute(() -> listener.b(task));
    }
}
