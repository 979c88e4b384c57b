/*
 * Writes to the log under the tag "LoggingCallback" and does nothing else: HTTP replies go in at
 * debug level with their status code, failed calls at error level with the throwable, and Task
 * success and completion as fixed debug lines. What is logged does not depend on kind.
 */
package callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Callbacks of MyLocationActivity that hold nothing but their kind and only log what they are
 * told: 1 is the reply to MyLocationActivity.requestAutoAddress (which nothing calls; the
 * suggestions shown while typing come from a text search), 3 the success and 2 the completion of
 * the location settings check.
 */
public final class LoggingCallback implements OnSuccessListener, OnCompleteListener, Callback {
    public final int kind;

    public LoggingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit calls onResponse for any HTTP status, errors included, so a 4xx or 5xx reply
        // shows up here as its code and not in onFailure.
        Log.d("LoggingCallback", "suggestions: HTTP " + response.code());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Retrofit reports here when no response arrived or its body could not be converted.
        Log.e("LoggingCallback", "suggestions failed", t);
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("LoggingCallback", "location settings satisfied");
    }

    @Override
    public void onComplete(Task task) {
        Log.d("LoggingCallback", "location settings check complete");
    }
}
