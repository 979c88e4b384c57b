package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services Tasks interface OnFailureListener: told the failure of a
 * task that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
