package connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Google Play services interface GoogleApiClient.OnConnectionFailedListener.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
