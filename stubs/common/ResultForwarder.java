package common;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.internal.ApiExceptionUtil;

/**
 * Stand-in for the Google Play services status listener of PendingResultUtil.toTask: when the
 * pending result is set, a success (status 0 or below) completes the task with the converted
 * result and a failure fails it with the exception of the status.
 */
public final class ResultForwarder {
    private final BasePendingResult pending;
    private final TaskCompletionSource source;
    private final ResultHolder converter;

    public ResultForwarder(BasePendingResult pending, TaskCompletionSource source, ResultHolder converter) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
    }

    public void onComplete(Status status) {
        if (status.statusCode <= 0) {
            source.setResult(converter.convert(pending.getResult()));
        } else {
            source.setException(ApiExceptionUtil.fromStatus(status));
        }
    }
}
