/*
 * Routes callbacks from several sources to one target object, which is fixed when the handler is
 * built. Volley errors hide the loading layout of a ListNearPlacesActivity. List taps either open
 * a review dialog or hand a history entry back to the caller. Location results move a map camera
 * or start a settings resolution, and an ad-complete call opens Map4DistanceMapActivity for
 * MenuClickListener's default action. The remaining void methods each send one Binder transaction
 * to a map UI-settings delegate, carrying an interface token and then a single int.
 */
package app.map.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branenor.direction.directions.activities.CurrentAddressActivity;
import com.branenor.direction.directions.activities.DetailsPlacesActivity;
import com.branenor.direction.directions.activities.HistoryActivity;
import com.branenor.direction.directions.activities.ListNearPlacesActivity;
import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.map.model.Review;
import app.map.routing.DialogDismissListener;
import places.PlaceDetailsCallback;
import app.measure.OnItemTapListener;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.maps.internal.UiSettingsDelegateProxy;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Multi-role callback where type selects the role. target must match that role: a PlaceDetailsCallback,
 * HistoryActivity, CurrentAddressActivity, MapsCompassActivity, MenuClickListener or map delegate.
 * A mismatched target throws ClassCastException.
 */
public final class ActionHandler implements AdCompleteListener, OnSuccessListener,
        OnItemTapListener, Response.ErrorListener, OnFailureListener {
    /**
     * Only onItemTap reads this: 2 selects the review dialog and any other value the history
     * result. Every other callback ignores it.
     */
    public final int type;
    /**
     * Each callback casts this to the type it needs. It is final, so one handler serves one role
     * for its whole life.
     */
    public final Object target;

    /**
     * Neither argument is checked here, so a wrong target only fails later, at the first cast.
     */
    public ActionHandler(int type, Object target){
        this.type = type;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not inspected; any failure just hides the loading layout.
        ListNearPlacesActivity activity = (ListNearPlacesActivity)target;
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemTap(int position) {
        switch (type){
            case 2:
                PlaceDetailsCallback callback = (PlaceDetailsCallback) target;
                // The callback's host must itself be a DetailsPlacesActivity, whose reviewList the
                // tap position indexes.
                DetailsPlacesActivity activity = ((DetailsPlacesActivity) callback.host);
                // position must be a valid index into reviewList.
                Review review = activity.reviewList.get(position);
                // custom dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                // Inflated with a null parent, so layout parameters declared on the layout's root
                // are not applied.
                View dialogLayout = inflater.inflate(2131427381, null);
                builder.setView(dialogLayout);
                // Get the dialog display some information
                TextView name = (TextView) dialogLayout
                        .findViewById(2131231271);
                ImageView photo =
                        (ImageView) dialogLayout.findViewById(2131230975);
                TextView author =
                        (TextView) dialogLayout.findViewById(2131231283);
                TextView date = (TextView) dialogLayout.findViewById(2131231238);
                RatingBar ratingBar = (RatingBar) dialogLayout
                        .findViewById(2131231130);
                TextView content = (TextView) dialogLayout.findViewById(2131231268);
                name.setText(review.name);
                // Loading through the application context keeps the image request from holding the
                // activity. The placeholder shows until the download reaches the photo view.
                RequestCreator photoRequest = Picasso
                        .with(((Context) activity)
                                .getApplicationContext())
                        .load(review.photoUrl);
                photoRequest.placeholder(2131558400);
                photoRequest.into(photo);
                ratingBar.setRating(review.rating);
                // review.time is read as milliseconds since the epoch; for example, 86400000
                // formats as "01/02/1970 00:00:00" when the default time zone is UTC.
                Date dateFinal = new Date(review.time);
                // The quoted space is a literal separator, and the default locale and time zone
                // apply.
                String dateForReview = new SimpleDateFormat(
                        "MM/dd/yyyy' 'HH:mm:ss")
                        .format(dateFinal);
                date.setText(dateForReview);
                author.setText(review.author);
                content.setText(review.content);

                AlertDialog dialog = builder.create();
                dialog.show();
                // definition for close button
                ImageView btnClose = (ImageView) dialogLayout
                        .findViewById(2131230949);
                // The close listener needs the built dialog, so it is wired after create() has made
                // it.
                btnClose.setOnClickListener(new DialogDismissListener(dialog,2));
                // Returning here keeps the review branch from falling into the history branch
                // below.
                return;
            default:
                // An Intent with no component only carries the result back to the activity that
                // started HistoryActivity.
                Intent intent = new Intent();
                HistoryActivity historyActivity = (HistoryActivity) target;
                intent.putExtra("ADDRESS", historyActivity.historyItems.get(position));
                // The result must be set before finish, or the caller receives no data.
                historyActivity.setResult(Activity.RESULT_OK, intent);
                historyActivity.finish();
        }
    }

    /**
     * Every delegate setter writes one int and selects the setting by call code: 1 zoom controls,
     * 2 compass, 3 my-location button, 4 scroll gestures (stopUpdates), 6 tilt gestures
     * (startUpdates), 7 rotate gestures, 8 all gestures (disableMyLocation), 18 map toolbar. Methods without a parameter always write 1. target must
     * be a UiSettingsDelegateProxy.
     */
    public void disableMyLocation() {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            // The interface token goes first because the receiving side checks it before reading
            // the int argument.
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(1);
            delegate.transactAndReadExceptionReturnVoid(data, 8);
        } catch (RemoteException e) {
            // RemoteException is checked, so it is rethrown as the unchecked
            // RuntimeRemoteException and callers need no try block.
            throw new RuntimeRemoteException(e);
        }
    }

    public void enableCompass() {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(1);
            delegate.transactAndReadExceptionReturnVoid(data, 2);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * enabled maps to 1 or 0 under call code 3; for example, false sends 0.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(enabled ? 1 : 0);
            delegate.transactAndReadExceptionReturnVoid(data, 3);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null location leaves the camera where it is.
     */
    @Override
    public void onSuccess(Object location) {
        Location loc = (Location) location;
        if (loc != null) {
            CurrentAddressActivity activity = (CurrentAddressActivity)target;
            // moveCamera jumps without animation to the fix, at zoom 12, tilt 0 and bearing 0.
            activity.googleMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(loc.getLatitude(), loc.getLongitude()), 12f, 0f, 0f)));
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Any exception that is not an ApiException fails this cast with ClassCastException.
        ApiException resolvable = (ApiException) e;
        // Only status codes 6 and 8502 are handled; any other code returns without action.
        switch (resolvable.status.statusCode) {
            case 6:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Only SendIntentException is caught. A status-6 exception that is not
                    // resolvable, or a target that is not a MapsCompassActivity, throws
                    // ClassCastException out of this callback.
                    ResolvableApiException resolvableException =
                            (ResolvableApiException) e;
                    // The outcome of the settings dialog comes back to the activity's
                    // onActivityResult with request code 214.
                    resolvableException.startResolution(
                            (MapsCompassActivity)target, 214);
                } catch (IntentSender.SendIntentException sendEx) {
                    Log.e("GPS", "Unable to execute request.");
                }
                break;
            // This status cannot be resolved from inside the app, so it is only logged.
            case 8502:
                Log.e("GPS", "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.");
                break;
        }
    }

    public void enableRotateGestures() {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(1);
            delegate.transactAndReadExceptionReturnVoid(data, 7);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void stopUpdates() {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(1);
            delegate.transactAndReadExceptionReturnVoid(data, 4);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void startUpdates() {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(1);
            delegate.transactAndReadExceptionReturnVoid(data, 6);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * For example, setMapToolbarEnabled(false) sends 0 under call code 18.
     */
    public void setMapToolbarEnabled(boolean enabled) {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(enabled ? 1 : 0);
            delegate.transactAndReadExceptionReturnVoid(data, 18);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void onAdComplete() {
        // target must be the MenuClickListener that issued the default action; its activity starts
        // the next screen.
        MenuClickListener menuClickListener = (MenuClickListener) target;
        Intent intent = new Intent(menuClickListener.activity, Map4DistanceMapActivity.class);
        menuClickListener.activity.startActivity(intent);
    }

    public void enableZoomControls() {
        try {
            BaseProxy delegate = (UiSettingsDelegateProxy) this.target;
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeInt(1);
            delegate.transactAndReadExceptionReturnVoid(data, 1);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Type 6 holds a map delegate, which the setters above cast to UiSettingsDelegateProxy.
     */
    public ActionHandler(IObjectWrapper delegate) {
        this.type = 6;
        // A null delegate throws before anything is stored, so target is never null for type 6.
        Preconditions.checkNotNull(delegate);
        this.target = delegate;
    }
}
