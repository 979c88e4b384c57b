package tasks;

/**
 * Stand-in for the Google Play services Tasks interface OnCompleteListener: told the task once it
 * is complete, with a result or a failure.
 */
public interface CompletionListener {
    void b(PendingTask task);
}
