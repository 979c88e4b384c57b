package com.google.android.gms.tasks;


/**
 * Stand-in for the Google Play services Tasks interface OnCompleteListener: told the task once it
 * is complete, with a result or a failure.
 */
public interface OnCompleteListener {
    void onComplete(Task task);
}
