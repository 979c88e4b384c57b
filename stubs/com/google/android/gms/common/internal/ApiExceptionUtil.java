package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Stand-in for the Google Play services helper ApiExceptionUtil: the exception a failed Status
 * becomes; one the user can fix (the status has a resolution) is a ResolvableApiException.
 */
public final class ApiExceptionUtil {
    private ApiExceptionUtil() {
    }

    public static Exception fromStatus(Status status) {
        if (status.resolution != null) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }
}
