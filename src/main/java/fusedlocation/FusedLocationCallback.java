/*
 * Receives fused-location provider replies over a binder. onTransact accepts only transaction code
 * 1, reads a zzad from the parcel and passes it to onFusedLocationProviderResult. That method
 * completes the callback object bound at construction.
 */
package fusedlocation;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import binder.BinderStub;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzad;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import ipc.ParcelUtils;
import com.google.android.gms.internal.location.IFusedLocationProviderCallback;
import locationapi.StatusPendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Binder stub for the fused-location callback interface. callbackType picks how a reply reaches
 * callback: 0 and 1 complete a TaskCompletionSource, and any other value posts the status to a
 * StatusPendingResult.
 */
public final class FusedLocationCallback extends BinderStub implements IFusedLocationProviderCallback {
    public int callbackType;
    public Object callback;

    public FusedLocationCallback() {
        // Built this way, callbackType stays 0 and callback stays null, so both must be set before
        // a reply arrives.
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 1);
    }

    public FusedLocationCallback(int type, Object target) {
        this();
        callbackType = type;
        callback = target;
    }

    public FusedLocationCallback(TaskCompletionSource source) {
        this();
        // Type 1 completes the task with Boolean.TRUE on success.
        callbackType = 1;
        callback = source;
    }

    @Override
    public final boolean onTransact(Parcel in, int code) {
        // Any other transaction code is reported as not handled.
        if (code != 1) {
            return false;
        }
        onFusedLocationProviderResult((zzad) ParcelUtils.readParcelable(in, zzad.CREATOR));
        return true;
    }

    @Override
    public final void onFusedLocationProviderResult(zzad result) {
        Status status;
        switch (callbackType) {
            // Runs for every type other than 0 and 1. The status, even a null one, goes unchanged
            // to the StatusPendingResult.
            default: {
                status = result.status;
                ((StatusPendingResult) callback).setResult(status);
                return;
            }
            case 1: {
                status = result.status;
                TaskCompletionSource source = (TaskCompletionSource) callback;
                if (status == null) {
                    source.setException(new ApiException(new Status(8, "Got null status from location service", null, null)));
                } else if (status.statusCode == 0) {
                    source.setResult(Boolean.TRUE);
                } else {
                    source.setException(ApiExceptionUtil.fromStatus(status));
                }
                return;
            }
            case 0: {
                status = result.status;
                // A null status fails the task with status code 8, as for type 1.
                if (status == null) {
                    ((TaskCompletionSource) callback).setException(new ApiException(new Status(8, "Got null status from location service", null, null)));
                    return;
                }
                int code = status.statusCode;
                TaskCompletionSource source = (TaskCompletionSource) callback;
                // Type 0 is looser: any code of 0 or below sets a null result, and only positive
                // codes fail the task. For example, code -1 succeeds here but fails under type 1.
                if (code <= 0) {
                    source.setResult(null);
                } else {
                    ApiException exception = new ApiException(status);
                    source.task.setFailure(exception);
                }
                return;
            }
        }
    }
}
