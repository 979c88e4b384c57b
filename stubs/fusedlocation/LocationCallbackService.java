package fusedlocation;

import android.os.IInterface;

/**
 * Stand-in for the Google Play services binder interfaces on the app side of the location service
 * (the listener and result callbacks), as LocationCallbackProxy reaches them.
 */
public interface LocationCallbackService extends IInterface {
}
