package locationcalls;

import api.ApiClientBase;
import api.ListenerId;

/**
 * Stand-in for the Google Play services unregistration call that pairs with LocationUpdatesCall:
 * built from the client and the key of the listener whose updates it would stop. The app never
 * stops those updates, so it keeps neither and is only handed over with the registration.
 */
public final class UnregisterUpdatesCall {
    public UnregisterUpdatesCall(ApiClientBase api, ListenerId key) {
    }
}
