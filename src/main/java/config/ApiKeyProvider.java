/*
 * Reads the key from the application's string resources on every call through the static
 * MyApplication.instance, which must already be set before the first call.
 */
package config;

import com.branenor.direction.directions.MyApplication;
import com.branenor.direction.directions.R;

/**
 * The key sent with every Maps web service request. It is read from the string resource
 * maps_api_key.
 */
public final class ApiKeyProvider {

    public static String getApiKey() {
        return MyApplication.instance.getString(R.string.maps_api_key);
    }
}
