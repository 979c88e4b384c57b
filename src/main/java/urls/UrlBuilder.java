/*
 * No separator is added, so base or query must carry the '?'.
 */
package urls;

/**
 * Joins a service address and its query string into one URL.
 */
public final class UrlBuilder {

    public static String buildUrl(String base, String query) {
        return base + query;
    }
}
