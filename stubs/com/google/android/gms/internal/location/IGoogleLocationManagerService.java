package com.google.android.gms.internal.location;

import android.os.IInterface;

/**
 * Stand-in for the Google Play services binder interface IGoogleLocationManagerService, as
 * LocationProviderProxy reaches it.
 */
public interface IGoogleLocationManagerService extends IInterface {
}
