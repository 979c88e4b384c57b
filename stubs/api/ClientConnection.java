package api;

/**
 * Stand-in for the Google Play services interface Api.Client: the connection of one API to its
 * service.
 */
public interface ClientConnection {
    void connect();
}
