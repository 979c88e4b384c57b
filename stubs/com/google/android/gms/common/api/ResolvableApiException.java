package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;


/**
 * Stand-in for the Google Play services class ResolvableApiException: a failure the user can fix.
 * startResolution starts the fix from the activity, whose onActivityResult then gets requestCode.
 */
public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }

    /**
     * The library names this method startResolutionForResult.
     */
    public void startResolution(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(status.resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
