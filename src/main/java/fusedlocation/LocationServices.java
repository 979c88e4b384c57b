package fusedlocation;

import api.ApiSpec;
import api.ClientKey;
import builders.ClientBuilder;
import callbacks.MultiCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the shared LocationServices.API spec and the request keys, all built once when the class
 * loads.
 */
public abstract class LocationServices {
    public static final ApiSpec API;
    public static final MultiCallback settingsKey;
    public static final MultiCallback fusedKey;

    static {
        ClientKey clientKey = new ClientKey();
        ClientBuilder builder = new ClientBuilder(4);
        API = new ApiSpec("LocationServices.API", builder, clientKey);
        fusedKey = new MultiCallback(16);
        settingsKey = new MultiCallback(15);
    }

    /**
     * Each call builds a new SettingsRequester with a fresh MultiCallback(3).
     */
    public static SettingsRequester createSettingsClient(AppCompatActivity host) {
        return new SettingsRequester(host, API, new MultiCallback(3));
    }
}
