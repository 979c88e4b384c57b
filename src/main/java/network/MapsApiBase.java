/*
 * rewriteUrl only delegates to the static rewrite, so code outside the Volley stack can rewrite a
 * URL the same way.
 */
package network;

import com.android.volley.toolbox.HurlStack;

/**
 * Where requests to the Maps web services go. When the system property maps.api.base is set (for
 * example to http://127.0.0.1:8080), every URL that starts with https://maps.googleapis.com is
 * sent to that base instead, with the same path and query. The property is read on every request.
 * A raw '|' (the Distance Matrix list separator) is sent encoded, as the local server takes no raw '|'.
 */
public final class MapsApiBase implements HurlStack.UrlRewriter {
    public static final String GOOGLE_BASE = "https://maps.googleapis.com";

    public static String rewrite(String url) {
        String base = System.getProperty("maps.api.base");
        // An unset or empty property, or a URL for any other host, passes through unchanged.
        if (base == null || base.isEmpty() || !url.startsWith(GOOGLE_BASE)) {
            return url;
        }
        // Only the prefix is cut and the path is kept, so
        // "/maps/api/distancematrix/json?destinations=a|b" becomes base plus
        // "/maps/api/distancematrix/json?destinations=a%7Cb"; a base ending in '/' would give a
        // double slash.
        return base + url.substring(GOOGLE_BASE.length()).replace("|", "%7C");
    }

    @Override
    public String rewriteUrl(String originalUrl) {
        return rewrite(originalUrl);
    }
}
