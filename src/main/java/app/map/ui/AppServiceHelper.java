/*
 * Serves as a callback of several kinds, with target holding whatever object the chosen role
 * needs. getInstance builds a process-wide instance whose target is a started Volley RequestQueue.
 * Other instances carry an activity, a MenuClickListener or a map projection delegate. Volley
 * callbacks either parse a distance response into ListNearPlacesActivity rows or hide a
 * DetailsPlacesActivity layout. Location-settings results open the main activity or start a
 * resolution, and ad completion opens the screen picked by type. The projection methods turn
 * points and coordinates into Binder calls on the delegate and read back the typed reply.
 */
package app.map.ui;

import com.google.android.gms.tasks.Task;

import com.android.volley.RequestQueue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import com.branenor.direction.directions.MyApplication;
import com.branenor.direction.directions.activities.CurrentAddressActivity;
import com.branenor.direction.directions.activities.DetailsPlacesActivity;
import com.branenor.direction.directions.activities.ListNearPlacesActivity;
import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.branenor.direction.directions.activities.SplashActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.google.android.gms.internal.ads.BaseProxy;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import app.map.model.NearbyPlaceInfo;

import network.MapsApiBase;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.maps.internal.ProjectionDelegateProxy;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationSettingsResponse;

public final class AppServiceHelper implements AdCompleteListener,
        OnFailureListener, Response.ErrorListener,
        Response.Listener<String>, OnCompleteListener {
    /**
     * getInstance fills this, and its target is the RequestQueue rather than an activity.
     */
    public static AppServiceHelper instance;
    /**
     * Only onAdComplete reads this: 0 opens CurrentAddressActivity and any other value opens
     * MapsCompassActivity. The no-argument constructor sets 2 and the delegate constructor sets 8.
     */
    public final int type;
    /**
     * This is not final because getInstance sets it after construction.
     */
    public Object target;

    /**
     * target stays null until a caller assigns it.
     */
    public AppServiceHelper(){
        type = 2;
    }

    public AppServiceHelper(int type, Object target){
        this.type = type;
        this.target = target;
    }

    /**
     * Built once and without locking: a disk cache under the cache directory's "volley" folder,
     * one cache thread, and the queue's four network dispatchers (started by RequestQueue.start).
     */
    public static AppServiceHelper getInstance() {
        if (instance == null) {
            AppServiceHelper helper = new AppServiceHelper();
            Context context = MyApplication.instance.getApplicationContext();
            // The disk cache lives under the app's cache directory, which the system may clear
            // when storage runs low.
            File cacheDir = new File(context.getCacheDir(), "volley");
            try {
                String packageName = context.getPackageName();
                int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
            HurlStack stack = new HurlStack(new MapsApiBase());
            BasicNetwork network = new BasicNetwork(stack);
            RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);

            // start launches the cache and network dispatcher threads; without it, queued requests
            // would never be dispatched.
            requestQueue.start();
            helper.target = requestQueue;

            // This is the maximum heap in kilobytes, then one eighth of it; for example, a
            // 268435456-byte heap gives 262144 and a size of 32768.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            int cacheSize = maxMemory / 8;
            new LruCache<>(cacheSize);
            new HashMap<>();
            new HashMap<>();
            new Handler(Looper.getMainLooper());
            // The instance is published only after its queue has started.
            instance = helper;
        }
        return instance;
    }

    /**
     * target must be a DetailsPlacesActivity; any error only hides its content layout.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((DetailsPlacesActivity)target).contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(Task task) {
        try {
            // The settings response value itself is not used; reaching the next line means the
            // settings check succeeded.
            LocationSettingsResponse locationResponse = (LocationSettingsResponse) task.getResult();
            ((SplashActivity) target).openMainActivity();
        } catch (ApiException exception) {
            // Status 6 opens the resolution dialog from the SplashActivity with request code 111;
            // any other status is ignored and the splash stays where it is.
            int statusCode = exception.status.statusCode;
            switch (statusCode) {
                case 6: // resolution required
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        SplashActivity activity = (SplashActivity) target;
                        // A failed launch, or a target or exception of the wrong type, is
                        // swallowed by the catch below.
                        resolvable.startResolution(activity,
                                111);
                    } catch (IntentSender.SendIntentException
                            | ClassCastException sendEx) {
                        // Ignore the error.
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Call codes 1, 2 and 3 on the same delegate serve toLatLng, toScreenLocation and getVisibleRegion.
     * Each reply Parcel is recycled after it is read, and a RemoteException is rethrown wrapped in
     * RuntimeRemoteException.
     */
    public LatLng toLatLng(android.graphics.Point point) {
        try {
            BaseProxy delegate = (ProjectionDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            // The screen point crosses the Binder boundary wrapped in an ObjectWrapper, not as a
            // Parcelable.
            ipc.ParcelUtils.writeInterface(data, new ObjectWrapper(point));
            Parcel reply = delegate.transactAndReadException(data, 1);
            // The reply carries a LatLng rebuilt through its CREATOR.
            LatLng latLng = (LatLng) ipc.ParcelUtils.readParcelable(reply, LatLng.CREATOR);
            reply.recycle();
            return latLng;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void onResponse(String DISTANCE_FINAL) {
        ListNearPlacesActivity activity = (ListNearPlacesActivity)target;
        // This is hidden first, so the loading layout goes away even for a null body or a parse
        // failure.
        activity.loadingLayout.setVisibility(View.GONE);
        if (DISTANCE_FINAL != null) {
            try {

                // This is row response
                JSONObject jsonResponse = new JSONObject(DISTANCE_FINAL);
                // The rows array is read back as JSON text and parsed again. An empty array adds
                // nothing and skips the adapter refresh.
                String jsonRows = jsonResponse.getString("rows");
                JSONArray jsonArray = new JSONArray(jsonRows);
                if (jsonArray.length() > 0) {
                    // getElements
                    String elements = jsonArray.getJSONObject(0)
                            .getString("elements");
                    JSONArray jsonArrayElements = new JSONArray(
                            elements);
                    int size = jsonArrayElements.length();

                    if (size > 0) {
                        for (int i = 0; i < size; i++) {

                            // getDistance
                            JSONObject JSONObjectElements = jsonArrayElements
                                    .getJSONObject(i);
                            NearbyPlaceInfo nearbyPlaceInfo = new NearbyPlaceInfo();
                            // Only the readable text is kept; an element such as
                            // {"distance":{"text":"1.2 km"}} yields "1.2 km", and duration is
                            // handled the same way.
                            nearbyPlaceInfo.distance = new JSONObject(
                                    JSONObjectElements
                                            .getString("distance"))
                                    .getString("text");
                            // getTime
                            nearbyPlaceInfo.duration = new JSONObject(
                                    JSONObjectElements
                                            .getString("duration"))
                                    .getString("text");
                            nearbyPlaceInfo.latitude = activity.places.get(i).lat;
                            nearbyPlaceInfo.icon = activity.places.get(i).icon;
                            nearbyPlaceInfo.longitude = activity.places
                                    .get(i).lng;
                            // Entries are appended, so rows from an earlier response stay in
                            // nearbyList.
                            activity.nearbyList.add(nearbyPlaceInfo);
                        }
                    }
                    // The adapter is refreshed once after the loop, even when no elements were
                    // present.
                    activity.placesAdapter.notifyDataSetChanged();
                }
            }
            catch (JSONException e) {
                // A JSONException ends parsing; rows already appended stay in nearbyList, but the
                // adapter is not refreshed.
                e.printStackTrace();
            }

        }
    }

    public VisibleRegion getVisibleRegion() {
        try {
            BaseProxy delegate = (ProjectionDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            // No argument is written; call code 3 alone requests the region.
            Parcel reply = delegate.transactAndReadException(data, 3);
            VisibleRegion region = (VisibleRegion) ipc.ParcelUtils.readParcelable(reply, VisibleRegion.CREATOR);
            reply.recycle();
            return region;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * e must be an ApiException, or the first cast throws. Status 6 resolves through the
     * CurrentAddressActivity target using its settingsRequestCode. Only SendIntentException is
     * caught here, so a target of another type throws. 8502 only logs, and other codes do nothing.
     */
    @Override
    public void onFailure(Exception e) {
        ApiException resolvable = (ApiException) e;
        final int statusCode = resolvable.status.statusCode;
        switch (statusCode) {
            case 6:
                // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                try {
                    ResolvableApiException resolvableException =
                            (ResolvableApiException) resolvable;
                            CurrentAddressActivity activity = (CurrentAddressActivity) target;

                    // The dialog result returns to the activity's onActivityResult under that same
                    // request code.
                    resolvableException.startResolution(activity,
                            activity.settingsRequestCode);
                }
                catch (IntentSender.SendIntentException sendEx) {
                    Log.e("GPS", "Unable to execute request.");
                }
                break;
            case 8502:
                Log.e("GPS", "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.");
                break;
        }
    }

    public Point toScreenLocation(LatLng latLng) {
        try {
            BaseProxy delegate = (ProjectionDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            // The LatLng goes in as a typed Parcelable, the reverse of toLatLng.
            ipc.ParcelUtils.writeTypedObject(data, latLng);
            Parcel reply = delegate.transactAndReadException(data, 2);
            // The reply holds a binder for the wrapped Point. It is read out before recycling, and
            // unwrap then returns the local object.
            IObjectWrapper wrappedPoint = ObjectWrapper.asInterface(reply.readStrongBinder());
            reply.recycle();
            return (Point) ObjectWrapper.unwrap(wrappedPoint);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * This runs after the interstitial for MenuClickListener actions 0 and 6, which build this
     * helper with types 0 and 1.
     */
    @Override
    public void onAdComplete() {
        switch (type){
            case 0: // go to Address
                // target must be a MenuClickListener; its activity starts the next screen.
                MenuClickListener menuClickListener = (MenuClickListener) target;
                Intent intent = new Intent(menuClickListener.activity, CurrentAddressActivity.class);
                menuClickListener.activity.startActivity(intent);
                break;
            default:
                menuClickListener = (MenuClickListener) target;
                intent = new Intent(menuClickListener.activity, MapsCompassActivity.class);
                menuClickListener.activity.startActivity(intent);
        }
    }

    /**
     * Wraps a map delegate as type 8. Preconditions.checkNotNull is applied to it before it is stored.
     */
    public AppServiceHelper(IObjectWrapper delegate) {
        this.type = 8;
        Preconditions.checkNotNull(delegate);
        this.target = delegate;
    }
}
