package api;

/**
 * Stand-in for the Google Play services class Api.ClientKey: identifies an API's client inside a
 * GoogleApiClient.
 */
public final class ClientKey {
}
