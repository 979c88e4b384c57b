package com.google.android.gms.common;

/**
 * Stand-in for the Google Play services class ConnectionResult: why a GoogleApiClient could not
 * connect. The local location service never refuses a connection, so none is ever made here.
 */
public final class ConnectionResult {
}
