/*
 * Holds the static LocationServices.API descriptor, built once in the static initializer from a
 * new ClientKey and a builder of kind 4, along with two MultiCallback constants, 16 and 15.
 * ApiPendingResult reads API for its client key. createSettingsClient binds new settings clients
 * to the same API.
 */
package fusedlocation;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.ClientKey;
import com.google.android.gms.common.api.Api.AbstractClientBuilder;
import callbacks.MultiCallback;
import androidx.appcompat.app.AppCompatActivity;

public abstract class LocationServices {
    public static final Api API;
    public static final MultiCallback settingsKey;
    public static final MultiCallback fusedKey;

    static {
        ClientKey clientKey = new ClientKey();
        AbstractClientBuilder builder = new AbstractClientBuilder(4);
        API = new Api("LocationServices.API", builder, clientKey);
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
