package api;

import locationcalls.LocationUpdatesCall;
import locationcalls.UnregisterUpdatesCall;

/**
 * Stand-in for the Google Play services class RegistrationMethods: built from the pair of calls
 * that register a listener and later unregister it. The app never unregisters, so only the
 * registration call is kept.
 */
public final class RegistrationMethods {
    public final LocationUpdatesCall register;

    public RegistrationMethods(LocationUpdatesCall register, UnregisterUpdatesCall unregister) {
        this.register = register;
    }
}
