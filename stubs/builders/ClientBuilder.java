package builders;

import android.content.Context;

import api.ClientConnection;
import locationapi.LocationClient;

/**
 * Stand-in for the Google Play services class Api.AbstractClientBuilder of LocationServices.API:
 * builds the location client. kind is the number the app's build gave this builder (4).
 */
public final class ClientBuilder {

    public ClientBuilder(int kind) {
    }

    public ClientConnection build(Context context) {
        return new LocationClient(context);
    }
}
