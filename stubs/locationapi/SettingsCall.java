/*
 * Execution makes sure the LocationClient is connected before taking its service proxy, then sends
 * the request, the callback binder and a null string; a failure becomes a LocationSettingsResult
 * holding that status.
 */
package locationapi;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.location.LocationSettingsRequest;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.ApiClientAdapter;
import binder.BinderStub;
import fusedlocation.ApiPendingResult;
import ipc.ParcelUtils;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Stand-in for the Google Play services call behind SettingsApi.checkLocationSettings: it sends
 * requestLocationSettingsDialog (code 63) with the request and an ISettingsCallbacks binder; the
 * service answers on that binder (code 1) with the LocationSettingsResult, which becomes this
 * call's result.
 */
public final class SettingsCall extends ApiPendingResult {
    private final LocationSettingsRequest request;

    public SettingsCall(ApiClientAdapter client, LocationSettingsRequest request) {
        super(client);
        this.request = request;
    }

    @Override
    public Result createFailedResult(Status status) {
        return new LocationSettingsResult(status);
    }

    @Override
    public void doExecute(Client connection) throws RemoteException {
        LocationClient client = (LocationClient) connection;
        client.ensureConnected();
        BaseProxy service = client.getService();
        BinderStub callbacks = new BinderStub("com.google.android.gms.location.internal.ISettingsCallbacks", 1) {
            @Override
            public boolean onTransact(Parcel data, int code) {
                if (code != 1) {
                    return false;
                }
                setResult(ParcelUtils.readParcelable(data, LocationSettingsResult.CREATOR));
                return true;
            }
        };
        Parcel parcel = service.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(parcel, request);
        ParcelUtils.writeInterface(parcel, callbacks);
        parcel.writeString(null);
        service.transactAndReadExceptionReturnVoid(parcel, 63);
    }
}
