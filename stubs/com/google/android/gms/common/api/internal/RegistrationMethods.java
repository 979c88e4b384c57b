package com.google.android.gms.common.api.internal;

import locationcalls.LocationUpdatesCall;
import locationcalls.UnregisterUpdatesCall;

/**
 * Stand-in for the Google Play services class RegistrationMethods: the pair of calls that register
 * a listener and later unregister it.
 */
public final class RegistrationMethods {
    public final LocationUpdatesCall register;
    public final UnregisterUpdatesCall unregister;

    public RegistrationMethods(LocationUpdatesCall register, UnregisterUpdatesCall unregister) {
        this.register = register;
        this.unregister = unregister;
    }
}
