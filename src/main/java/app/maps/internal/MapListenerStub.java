/*
 * Adapts six map listener interfaces to raw binder transactions. Each constructor stores one
 * callback object with its matching interface descriptor and a kind number, and onTransact casts
 * the target by kind and decodes the parcel for it. Marker-click, my-location-button,
 * camera-change and map-click calls go to the standard listeners. An info-window click opens a
 * details screen for the nearby place with the same name. The info-window adapter fills the
 * holder's view with the marker position, shown as raw latitude/longitude, converted
 * latitude/longitude, or projected X/Y, all driven by the settings in one shared preferences file.
 */
package app.maps.internal;

import app.listeners.SearchResponseHandler;
import infowindow.CoordinateInfoWindowAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.branenor.direction.directions.R;
import com.branenor.direction.directions.activities.DetailsPlacesActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import geodesy.CoordinateConverter;
import com.google.android.gms.maps.model.internal.MarkerDelegateProxy;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.MarkerDelegateStub;
import ipc.ParcelUtils;
import binder.BinderStub;
import com.google.android.gms.maps.model.Marker;
import app.map.routing.Ellipsoid;
import app.map.routing.DatumTransform;
import app.map.routing.GeodeticReference;
import app.map.routing.ProjectionConfig;
import app.map.routing.DmsAngle;
import app.map.routing.Vector3;

import java.util.Date;
import java.util.Locale;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;

public final class MapListenerStub extends BinderStub
{
    /**
     * Fixed by the constructor and paired with the descriptor: 0 is marker click, 1 info-window
     * click, 2 info-window adapter, 3 my-location button, 4 camera change, and 5 map click. Kind 5
     * is reached through the default branch of onTransact.
     */
    public final int kind;
    /**
     * Held as Object and cast in onTransact to the type implied by kind, so the two must always be
     * set together.
     */
    public final Object target;

    /**
     * The holder passed here must provide the view, its host activity and the text view fields
     * that code 1 writes into.
     */
    public MapListenerStub(CoordinateInfoWindowAdapter holder) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 2);
        this.kind = 2;
        this.target = holder;
    }

    public MapListenerStub(SearchResponseHandler handler) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 2);
        this.kind = 1;
        this.target = handler;
    }

    public MapListenerStub(OnCameraChangeListener cameraChangeListener) {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener", 2);
        this.kind = 4;
        this.target = cameraChangeListener;
    }

    public MapListenerStub(OnMapClickListener mapClickListener) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 2);
        this.kind = 5;
        this.target = mapClickListener;
    }

    public MapListenerStub(OnMarkerClickListener markerClickListener) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 2);
        this.kind = 0;
        this.target = markerClickListener;
    }

    public MapListenerStub(OnMyLocationButtonClickListener myLocationButtonListener) {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener", 2);
        this.kind = 3;
        this.target = myLocationButtonListener;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        boolean handled = false;
        Object target = this.target;
        
        switch (this.kind)
        {
            case 0:
            {
                if (code == 1)
                {
                    // The clicked marker arrives as a strong binder and is wrapped in a Marker so
                    // the app listener can use it.
                    IMarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    Marker marker = new Marker(markerDelegate);
                    handled = ((OnMarkerClickListener) target).onMarkerClick(marker);
                    reply.writeNoException();
                    int flag = ParcelUtils.initFlag;
                    // The listener's answer is written as 1 or 0 after the no-exception header.
                    // handled is then set back to true, because the return value reports that the
                    // transaction was processed, not whether the click was consumed.
                    reply.writeInt(handled ? 1 : 0);
                    handled = true;
                }
            }
            break;
            
            case 1:
            {
                if (code == 1)
                {
                    IMarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    Marker marker = new Marker(markerDelegate);
                    SearchResponseHandler handler = (SearchResponseHandler) target;
                    // The info window is hidden first, before any lookup.
                    marker.hideInfoWindow();
                    SearchNearbyActivity activity = handler.activity;
                    
                    int size = activity.placesList.size();
                    Marker selectedMarker = activity.selectedMarker;
                    // Nothing opens when no marker is selected yet or the places list is empty,
                    // and clicking the selected marker itself also opens nothing. In every case
                    // the reply is still a success.
                    if (selectedMarker != null && size > 0)
                    {
                        // Any exception during the lookup, such as one from a marker with a null
                        // title, is swallowed so the call still ends with a success reply.
                        try
                        {
                            if (! marker.equals(selectedMarker))
                            {
                                // The first place whose name equals the marker title wins. A null
                                // placeId opens nothing but still ends the search.
                                for (int j = 0; j < size; j++)
                                    if (marker.getTitle().equals(activity.placesList.get(j).name))
                                    {
                                        String placeId = activity.placesList.get(j).placeId;
                                        if (placeId != null)
                                        {
                                            Intent intent = new Intent(activity, DetailsPlacesActivity.class);
                                            intent.putExtra("PlaceID", placeId);
                                            activity.startActivity(intent);                                            
                                        }
                                        break;
                                    }
                            }
                        }
                        catch (Exception exception)
                        {}
                    }
                    reply.writeNoException();
                    handled = true;
                }
            }
            break;
            
            case 2:
            {
                // The holder supplies the reusable view, the host activity used to read
                // preferences, and the fields that keep the text views found below.
                CoordinateInfoWindowAdapter holder = (CoordinateInfoWindowAdapter) target;
                if (code == 2)
                {
                    IMarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    Preconditions.checkNotNull(markerDelegate);
                    // For code 2 the marker is only checked for null, and a wrapped null is
                    // returned instead of a view.
                    ObjectWrapper emptyResult = new ObjectWrapper(null);
                    reply.writeNoException();
                    ParcelUtils.writeInterface(reply, emptyResult);
                    handled = true;
                }
                else if (code == 1)
                {
                    IMarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    Preconditions.checkNotNull(markerDelegate);
                    // The same view instance is returned for every marker. Its text views are
                    // looked up again and their texts overwritten on each call.
                    View view = (View) holder.view;
                    
                    holder.titleText = (TextView) view.findViewById(R.id.text_title);
                    holder.subtitleText = (TextView) view.findViewById(R.id.text_subtitle);
                    holder.firstText = (TextView) view.findViewById(R.id.txtGeoShortA);
                    holder.secondText = (TextView) view.findViewById(R.id.txtGeoShortB);
                    
                    LatLng position;
                    try {
                        // The marker position is fetched with a direct transaction, code 4, on the
                        // marker's proxy. The cast requires the delegate to be a
                        // MarkerDelegateProxy, and a RemoteException is rethrown as an unchecked
                        // RuntimeRemoteException.
                        BaseProxy proxy = (MarkerDelegateProxy) markerDelegate;
                        Parcel request = proxy.obtainAndWriteInterfaceToken();
                        Parcel response = proxy.transactAndReadException(request, 4);
                        position = (LatLng) ParcelUtils.readParcelable(response, LatLng.CREATOR);
                        response.recycle();
                    }
                    catch (RemoteException remoteException) {
                        throw new RuntimeRemoteException(remoteException);
                    }
                    
                    // lay cac tham so can truyen vao va gan vao bien
                    float mocxantimX = 0, mocxantimY = 0, mocxantimB = 0, mocxantimL = 0;
                    Context context = (AppCompatActivity) holder.host;
                    // All settings below come from this one private preferences file. Stored
                    // numeric strings go through Integer.parseInt or Double.parseDouble, so a
                    // non-numeric stored string throws NumberFormatException.
                    SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); //0 - for private mode
                    
                    mocxantimX = prefs.getFloat("moccantimX", mocxantimX);
                    mocxantimY = prefs.getFloat("moccantimY", mocxantimY);
                    mocxantimB = prefs.getFloat("moccantimB", mocxantimB);
                    mocxantimL = prefs.getFloat("moccantimL", mocxantimL);
                    // With nothing stored, the central meridian is 105 degrees, 0 minutes, 0
                    // seconds.
                    int meridianDegrees = Integer.parseInt(prefs.getString("kinhtuyentrucDo", "105"));
                    int meridianMinutes = Integer.parseInt(prefs.getString("kinhtuyentrucPhut", "0"));
                    double meridianSeconds = Double.parseDouble(prefs.getString("kinhtuyentrucGiay", "0"));
                    DmsAngle centralMeridian = new DmsAngle();
                    centralMeridian.degrees = meridianDegrees;
                    centralMeridian.minutes = meridianMinutes;
                    centralMeridian.seconds = meridianSeconds;
                    // Zone width is kept as text and later selects the scale factor k0 for the X/Y
                    // display.
                    String zoneWidth = prefs.getString("muichieu", "3");
                    float seaLevelHeight = prefs.getFloat("docaomuocnuocbien", 0.0F);
                    float falseEasting = prefs.getFloat("dolechx", 0.0F);
                    // falseEasting, taken from dolechx, is later added to X, and falseNorthing, from dolechy, is
                    // later added to Y.
                    float falseNorthing = prefs.getFloat("dolechy", 500000.0F);
                    boolean showXY = prefs.getBoolean("kieuhhienthiXY", false);
                    

                    // This is the same preferences file as prefs, so the same stored keys are
                    // read.
                    SharedPreferences ellipsoidPrefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); //0 - for private mode
                    String ellipsoidName = ellipsoidPrefs.getString("hequychieuelipsoid", "WGS84");
                    // Double.parseDouble accepts a trailing f, so the defaults read as 6378137.0
                    // for the semi-major axis and 298.257223563 for the inverse flattening.
                    double configElipsoidA = Double.parseDouble(ellipsoidPrefs.getString("configelipsoida", "6378137.0f"));
                    double configElipsoidF = Double.parseDouble(ellipsoidPrefs.getString("configelipsoidf", "298.257223563f"));
                    
                    Ellipsoid ellipsoid = new Ellipsoid();
                    ellipsoid.semiMajorAxis = configElipsoidA;
                    ellipsoid.inverseFlattening = configElipsoidF;
                    
                    SharedPreferences datumPrefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE); //0 - for private mode
                    String datumName = datumPrefs.getString("hequychieudatum", "WGS84");
                    double configDatumDx = Double.parseDouble(datumPrefs.getString("configdatumdx", "0"));
                    double configDatumDy = Double.parseDouble(datumPrefs.getString("configdatumdy", "0"));
                    double configDatumDz = Double.parseDouble(datumPrefs.getString("configdatumdz", "0"));
                    double configDatumWx = Double.parseDouble(datumPrefs.getString("configdatumwx", "0"));
                    double configDatumWy = Double.parseDouble(datumPrefs.getString("configdatumwy", "0"));
                    double configDatumWz = Double.parseDouble(datumPrefs.getString("configdatumwz", "0"));
                    double configDatumM = Double.parseDouble(datumPrefs.getString("configdatumm", "0"));
                    
                    // The seven stored datum values go straight into the transform's fields; with
                    // nothing stored, every one of them is 0.
                    DatumTransform datum = new DatumTransform();
                    datum.name = datumName;
                    datum.dx = configDatumDx;
                    datum.dy = configDatumDy;
                    datum.dz = configDatumDz;
                    datum.rx = configDatumWx;
                    datum.ry = configDatumWy;
                    datum.rz = configDatumWz;
                    datum.scale = configDatumM;
                    
                    GeodeticReference reference = new GeodeticReference();
                    reference.ellipsoid = ellipsoid;
                    reference.datum = datum;
                    
                    ProjectionConfig projection = new ProjectionConfig();
                    projection.centralMeridian = centralMeridian;
                    projection.falseEasting = falseEasting;
                    projection.falseNorthing = falseNorthing;
                    projection.reference = reference;
                    String unitgocn = prefs.getString("unitgocname", "-");
                    String unitdain = prefs.getString("unitdainame", "m");
                    String projcsn = prefs.getString("projcsname", "-");
                    float scalefactor=prefs.getFloat("scalefactor", 0);
                    float unitgocvalue = prefs.getFloat("unitgocvalue", 1);
                    float unitdaivalue = prefs.getFloat("unitdaivalue", 1);
                    
                    // Raw map coordinates are shown only when X/Y display is off and the datum is
                    // named WGS84 or WGS 84. X/Y display takes priority over any datum, and any
                    // other datum falls through to converted latitude/longitude.
                    boolean showLatLng = ((!showXY && ("WGS84".equals(datumName)||"WGS 84".equals(datumName))));
                    if (showLatLng)
                    {
                        ((TextView) holder.firstText).setText(String.format(Locale.US, "Lat: %f", Double.valueOf(position.latitude)));
                        ((TextView) holder.secondText).setText(String.format(Locale.US, "Lng: %f", Double.valueOf(position.longitude)));
                    }
                    else if (showXY)
                    {
                        // Transverse Mercator projection of the converted coordinates to plane X/Y
                        double xz0x = position.latitude * Math.PI / 180;
                        double xz0y = position.longitude * Math.PI / 180;
                        Vector3 xz0 = new Vector3(xz0x, xz0y, 0);
                        // The converter's result is then read as latitude in centerX and longitude
                        // in centerY, both in radians.
                        Vector3 xz = CoordinateConverter.convert(projection, xz0);
                        // k0 is 0.9999 for zone width 3 and 0.9996 for 6. Any other text is parsed
                        // as the factor itself, so 0.9997 gives k0 = 0.9997, while 0 or unparsable
                        // text keeps 0.9999.
                        double k0=0.9999;
                        if ("3".equals(zoneWidth)) k0 = 0.9999;
                        else if ("6".equals(zoneWidth)) k0 = 0.9996;
                        else
                        {
                            try
                            {
                                double k=Double.parseDouble(zoneWidth);
                                if (k!=0) k0 =  k;
                            }
                            catch (Exception ex){}
                        }
                        DmsAngle meridian = projection.centralMeridian;
                        // When the stored central-meridian degrees are 0, the point's own
                        // longitude is used, truncated to whole degrees. projection.centralMeridian is rebuilt
                        // on every call, so this change is not kept.
                        if (meridian.degrees == 0) meridian.degrees = (int) (xz.centerY*180/Math.PI);
                        Ellipsoid targetEllipsoid = projection.reference.ellipsoid;
                        double E0 = projection.falseEasting;
                        double N0 = projection.falseNorthing;
                        //-----L0
                        double l0Degrees = meridian.degrees;
                        double l0Minutes = meridian.minutes;
                        double l0Seconds = meridian.seconds;
                        // The central meridian becomes decimal degrees and then radians; for
                        // example, 105 degrees 30 minutes gives 105.5.
                        double l0d = l0Degrees + (l0Minutes/60) + (l0Seconds/3600);
                        double l0 = l0d *Math.PI/180;
                        //----A
                        double f = 1/targetEllipsoid.inverseFlattening;
                        // The scale factor is folded into the semi-major axis, so b and every
                        // length derived from a are scaled by k0 as well.
                        double a = targetEllipsoid.semiMajorAxis*k0;
                        double b = a * (1-f);
                        double e2 = (a*a - b*b)/(a*a); // binh phuong first numerical eccentricity of the ellipsoid
                        
                        // n is the third flattening used by the meridian arc series; with the
                        // default ellipsoid it is about 0.0016792.
                        double n = (a-b)/(a+b);
                        double n2=n*n;
                        double n3=n2*n;
                        
                        double phi =xz.centerX;
                        double lamda = xz.centerY;
                                
                        double sinphi = Math.sin(phi);
                        double coss0 = Math.cos(phi);
                        double tan0 = Math.tan(phi);
                        double tan2 = tan0*tan0;
                        double tan4 = tan2*tan2;
                        double WW = 1- e2*sinphi*sinphi;
                        // v is the prime vertical radius a/sqrt(1 - e2 sin²phi), Ec is the
                        // meridian radius v(1 - e2)/WW, and Ep is their ratio minus one, which
                        // feeds the higher-order terms.
                        double v = a/Math.sqrt(WW);
                        double Ef = v;
                        double Ec = v*(1-e2)/WW;
                        double Ep = Ef/Ec - 1.0;
                        // l is the longitude difference from the central meridian in radians. A
                        // point at 106 degrees with the central meridian at 105 gives about
                        // 0.017453.
                        double l = lamda - l0;
                        double l2 = l*l;
                        double l4 = l2*l2;
                        
                        //m2.  Beta 
                        double p1 = v/6 * coss0*coss0*coss0;
                        double p2 = 3*n + 3*n2 + 21*n3/8;
                        double p3 = 1 + n + 5*n2/4 + 5*n3/4;
                        // Beta sums p3·phi − p2·sin phi·cos phi + p4·sin 2phi·cos 2phi − p5·sin
                        // 3phi·cos 3phi, with the n-series coefficients computed on the lines
                        // around it.
                        double Beta = p3*phi - Math.sin(phi)*Math.cos(phi)*p2;
                        double p4 = 15*n2/8 + 15*n3/8;
                        Beta = Beta + Math.sin(phi*2)*Math.cos(phi*2)*p4;
                        double p5 = 35*n3/24;
                        Beta = Beta - Math.sin(phi*3)*Math.cos(phi*3)*p5;
                        // cnv is the meridian arc from the equator to phi, already scaled by k0
                        // through b.
                        double cnv = b*Beta;
                        double px2 = (Ef/2)*sinphi*coss0*l2;
                        double px4 = (Ef*l4/24)*sinphi*coss0*coss0*coss0;
                        px4 = px4*(5 - tan2 +9*Ep);
                        double px6 = (Ef*l4*l2/720)*sinphi*coss0*coss0*coss0*coss0*coss0*(61 - 58*tan2 + tan4);
                        // X is the north component: the arc plus corrections in l², l⁴ and l⁶. On
                        // the central meridian l is 0, so every correction vanishes and X is E0 +
                        // cnv.
                        double xu = E0 + cnv + px2 + px4 + px6;
                        double py2 = Ef*l*coss0;
                        double py3 = Ef*coss0*coss0*coss0*(1-tan2+Ep)*(l2*l)/6;
                        double py4 = (5 - 18*tan2 + tan4 + 14*Ep - 58*tan2*Ep)*((Ef/120)*(l4*l)*coss0*coss0*coss0*coss0*coss0);
                        // Y is the east component, built from odd powers of l around N0. N0
                        // defaults to 500000, so a point on the central meridian gets Y = 500000
                        // with default settings.
                        double yv = N0 + py2 + py3 + py4;
                        Date now = new Date();
                        
                        ((TextView) holder.firstText).setText(String.format(Locale.US, "X: %f", Double.valueOf(xu)));
                        ((TextView) holder.secondText).setText(String.format(Locale.US, "Y: %f", Double.valueOf(yv)));
                    }
                    else
                    {
                        // Shows the converted geodetic coordinates, turning the radians returned
                        // by CoordinateConverter back into degrees.
                        double xz0x = position.latitude * Math.PI / 180;
                        double xz0y = position.longitude * Math.PI / 180;
                        Vector3 xz0 = new Vector3(xz0x, xz0y, 0);
                        Vector3 xz = CoordinateConverter.convert(projection, xz0);
                        ((TextView) holder.firstText).setText(String.format(Locale.US, "Lat: %f", Double.valueOf(xz.centerX*180/Math.PI)));
                        ((TextView) holder.secondText).setText(String.format(Locale.US, "Lng: %f", Double.valueOf(xz.centerY*180/Math.PI)));
                    }
                    // The filled view is wrapped and written after the success header as the
                    // adapter's answer for code 1.
                    ObjectWrapper result = new ObjectWrapper(view);
                    reply.writeNoException();
                    ParcelUtils.writeInterface(reply, result);
                    handled = true;
                }
            }
            break;
            
            case 3:
            {
                if (code == 1)
                {
                    ((OnMyLocationButtonClickListener) target).onMyLocationButtonClick();
                    reply.writeNoException();
                    int flag = ParcelUtils.initFlag;
                    // The reply carries 1 whatever the listener returns.
                    reply.writeInt(1);
                    handled = true;
                }
            }
            break;
            
            case 4:
            {
                if (code == 1)
                {
                    // The camera position is read out of the parcel, but the listener is called
                    // with no arguments.
                    CameraPosition cameraPosition = (CameraPosition) ParcelUtils.readParcelable(data, CameraPosition.CREATOR);
                    ((OnCameraChangeListener) target).onCameraChange();
                    reply.writeNoException();
                    handled = true;
                }
            }
            break;
            
            default:
            {
                if (code == 1)
                {
                    // The clicked map position is read from the parcel and passed to the map-click
                    // listener.
                    LatLng position = (LatLng) ParcelUtils.readParcelable(data, LatLng.CREATOR);
                    ((OnMapClickListener) target).onMapClick(position);
                    reply.writeNoException();
                    handled = true;
                }
            }
            break;
        }
        
        return handled;
    }
}
