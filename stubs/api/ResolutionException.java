package api;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Google Play services class ApiException: a failed call, with its Status.
 */
public class ResolutionException extends Exception {
    public final Status status;

    public ResolutionException(Status status) {
        super(status.i + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}
