/*
 * Binds the handler to the main looper whatever thread creates it, so its messages are handled on
 * the UI thread. handleMessage reads neither type nor target and drops every message it gets.
 */
package helpers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler selected by type, on the main looper. Type 5 receives the remaining distance in km
 * (Message.obj) that LocationUpdateTask posts on every fix; LocationUpdateTask has already shown
 * it, so the message is only taken off the queue.
 */
public final class TaskHandler extends Handler {
    public final int type;
    public final Object target;

    public TaskHandler(int type, Object target) {
        // The main looper is chosen explicitly rather than the creating thread's.
        super(Looper.getMainLooper());
        this.type = type;
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
