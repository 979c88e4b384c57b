/*
 * Task call that fetches the last known location from the remote location service. It connects
 * through the client's ServiceConnector, sends the package name as binder transaction 21, reads a
 * Location from the reply and completes the task with it.
 */
package fusedlocation;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Api.Client;
import client.ServiceConnector;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.ads.BaseProxy;
import locationapi.LocationClientHelper;
import locationapi.LocationClient;
import ipc.ParcelUtils;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCallStub extends TaskApiCall {
    @Override
    public final void doExecute(Client connection, TaskCompletionSource source) {
        try {
            LocationClientHelper helper = ((LocationClient) connection).helper;
            ServiceConnector connector = (ServiceConnector) helper.provider;
            connector.ensureConnected();
            BaseProxy service = connector.getService();
            String packageName = ((Context) helper.context).getPackageName();
            Parcel data = Parcel.obtain();
            // The interface token goes before the arguments because the receiving binder stub
            // checks it first.
            data.writeInterfaceToken(service.descriptor);
            data.writeString(packageName);
            Parcel reply = Parcel.obtain();
            // data is recycled on every path. reply is recycled here on a runtime failure,
            // otherwise after the Location is read.
            try {
                service.remote.transact(21, data, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply,
                // before the Location is read.
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            // Whatever readParcelable returns is set as the task result unchanged.
            Location location = (Location) ParcelUtils.readParcelable(reply, Location.CREATOR);
            reply.recycle();
            source.setResult(location);
        } catch (Throwable thrown) {
            // Every throwable, including a checked RemoteException, leaves unchanged through
            // sneakyThrow, so callers see its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked binder exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
