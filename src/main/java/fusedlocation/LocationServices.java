package fusedlocation;

import api.ApiSpec;
import api.ClientKey;
import builders.ClientBuilder;
import callbacks.LocationRequest2;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the shared LocationServices.API spec and the request keys, all built once when the class
 * loads.
 */
public abstract class LocationServices {
    public static final ApiSpec API;
    public static final LocationRequest2 settingsKey;
    public static final LocationRequest2 fusedKey;

    static {
        ClientKey clientKey = new ClientKey();
        ClientBuilder builder = new ClientBuilder(4);
        API = new ApiSpec("LocationServices.API", builder, clientKey);
        fusedKey = new LocationRequest2(16);
        settingsKey = new LocationRequest2(15);
    }

    /**
     * Each call builds a new SettingsRequester with a fresh LocationRequest2(3).
     */
    public static SettingsRequester createSettingsClient(AppCompatActivity host) {
        return new SettingsRequester(host, API, new LocationRequest2(3));
    }
}
