package com.google.android.gms.internal.location;

import android.os.IInterface;

/**
 * Stand-in for the Google Play services interface IFusedLocationProviderCallback: told the outcome
 * of a location request by the location service.
 */
public interface IFusedLocationProviderCallback extends IInterface {
    void onFusedLocationProviderResult(zzad result);
}
