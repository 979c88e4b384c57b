package common;

import com.google.android.gms.common.api.Status;

import api.ResolutionException;
import api.ResolvableException;

/**
 * Stand-in for the Google Play services helper ApiExceptionUtil: the exception a failed Status
 * becomes; one the user can fix (the status has a resolution) is a ResolvableException.
 */
public final class Checks {
    private Checks() {
    }

    public static Exception toException(Status status) {
        if (status.resolution != null) {
            return new ResolvableException(status);
        }
        return new ResolutionException(status);
    }
}
