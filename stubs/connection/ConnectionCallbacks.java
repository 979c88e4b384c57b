package connection;

import android.os.Bundle;

/**
 * Stand-in for the Google Play services interface GoogleApiClient.ConnectionCallbacks.
 */
public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
