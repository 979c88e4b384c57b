package com.google.android.gms.tasks;

/**
 * Stand-in for the Google Play services Tasks interface OnSuccessListener: told the result of a
 * task that succeeded.
 */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
