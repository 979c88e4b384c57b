package tasks;

/**
 * Stand-in for the Google Play services Tasks class TaskCompletionSource: the producer side of a
 * task. The first result or error set completes the task; later ones are ignored.
 */
public class CompletionSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setError(Exception error) {
        task.setFailure(error);
    }
}
