package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services interface Result: the outcome of an API call, carrying
 * its Status.
 */
public interface Result {
    Status getStatus();
}
