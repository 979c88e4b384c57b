/*
 * One class serves as both the success and the completion listener of a task. Both callbacks are
 * empty and kind is never read, so registering it has no effect beyond being called.
 */
package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The success (kind 5) and completion (kind 4) callbacks of SearchNearbyActivity's location
 * settings check. They hold nothing but their kind, and neither has anything to do: a failure
 * goes to SearchMapListener, which asks the user to change the settings.
 */
public final class SettingsTaskListener implements OnSuccessListener, OnCompleteListener {
    public final int kind;

    public SettingsTaskListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onComplete(Task task) {
    }
}
