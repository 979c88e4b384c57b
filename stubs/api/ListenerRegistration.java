package api;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.api.Api.Client;

/**
 * Stand-in for the Google Play services GoogleApiManager runner that registers a listener: run on
 * the manager's thread, it makes the registration call and completes source with its outcome.
 */
public final class ListenerRegistration {
    public final RegistrationMethods methods;
    public final TaskCompletionSource source;

    public ListenerRegistration(RegistrationMethods methods, TaskCompletionSource source) {
        this.methods = methods;
        this.source = source;
    }

    public void run(Client client) {
        try {
            methods.register.register(client, source);
        } catch (RemoteException e) {
            source.setException(ApiExceptionUtil.fromStatus(new Status(8, e.getLocalizedMessage(), null, null)));
        }
    }
}
