package y1;

import android.os.IBinder;

import com.google.android.gms.internal.ads.a6;

import dynamic.WrappedObject;

/**
 * Stand-in for the Google Play services Maps binder proxy of IUiSettingsDelegate, under the name
 * the app's build gave it: each UI setting is one call carrying an int flag.
 */
public final class d_2 extends a6 implements WrappedObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IUiSettingsDelegate";

    public d_2(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
