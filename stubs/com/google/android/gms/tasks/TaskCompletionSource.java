package com.google.android.gms.tasks;


/**
 * Stand-in for the Google Play services Tasks class TaskCompletionSource: the producer side of a
 * task. The first result or error set completes the task; later ones are ignored.
 */
public class TaskCompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception error) {
        task.setFailure(error);
    }
}
