package api;

import builders.ClientBuilder;

/**
 * Stand-in for the Google Play services class Api: a named API, the builder of its client and the
 * key that finds that client in a GoogleApiClient.
 */
public final class ApiSpec {
    public final String name;
    public final ClientBuilder builder;
    public final ClientKey clientKey;

    public ApiSpec(String name, ClientBuilder builder, ClientKey clientKey) {
        this.name = name;
        this.builder = builder;
        this.clientKey = clientKey;
    }
}
