package N1;

import android.os.RemoteException;

/**
 * Stand-in for the Google Play services Maps class RuntimeRemoteException, under the name the
 * app's build gave it: a failed call to the map renderer, rethrown unchecked.
 */
public final class a_2 extends RuntimeException {
    public a_2(RemoteException cause) {
        super(cause);
    }
}
