/*
 * Holds only the integer kind it was built with, so one type can stand for several listener
 * interfaces at once; both Task callbacks return at once, whatever result or task they are given.
 */
package callbacks;

import measure.PermissionCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Callbacks of the distance map screen that hold nothing but their kind: 2 is the success and 1
 * the completion of its location settings check, 3, 4 and 5 the permission callback it keeps
 * while it asks for location access (3 from the my-location button, GpsSettingsCallback; only its
 * presence counts there). None has anything to do.
 */
public final class DistanceMapCallback implements OnSuccessListener, OnCompleteListener, PermissionCallback {
    public final int kind;

    public DistanceMapCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onComplete(Task task) {
    }
}
