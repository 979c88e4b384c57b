package com.google.android.gms.common.api;


/**
 * Stand-in for the Google Play services class ApiException: a failed call, with its Status.
 */
public class ApiException extends Exception {
    /**
     * A public field here; the library's ApiException gives it through getStatus() and
     * getStatusCode().
     */
    public final Status status;

    public ApiException(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}
