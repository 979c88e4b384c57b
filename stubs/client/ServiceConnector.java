package client;

import com.google.android.gms.internal.ads.BaseProxy;

/**
 * Stand-in for the Google Play services service provider of a location client: checks that the
 * client is connected and hands out the proxy of the location service.
 */
public interface ServiceConnector {
    void ensureConnected();

    BaseProxy getService();
}
