package locationcalls;

import api.ApiClientBase;
import api.ListenerId;

/**
 * Stand-in for the Google Play services unregistration call that pairs with LocationUpdatesCall:
 * the client and the key of the listener whose updates it would stop. The app never stops those
 * updates, so it is only kept with the registration.
 */
public final class UnregisterUpdatesCall {
    public final ApiClientBase api;
    public final ListenerId key;

    public UnregisterUpdatesCall(ApiClientBase api, ListenerId key) {
        this.api = api;
        this.key = key;
    }
}
