package mapsrenderer;

import android.graphics.Bitmap;
import android.os.Parcel;

import dynamic.ResultWrapper;

/**
 * Part of the stand-in for the Google Play services map renderer: its IBitmapDescriptorFactory
 * delegate, which answers the default pin (4), the default pin in a hue (5) and a bitmap (6, the
 * bitmap wrapped) with a wrapped MarkerIcon.
 */
public final class BitmapDescriptorFactoryDelegate extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate";
    public static final BitmapDescriptorFactoryDelegate INSTANCE = new BitmapDescriptorFactoryDelegate();

    private BitmapDescriptorFactoryDelegate() {
        super(DESCRIPTOR);
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        MarkerIcon icon;
        switch (code) {
            case 4:
                icon = new MarkerIcon(0f, null);
                break;
            case 5:
                icon = new MarkerIcon(data.readFloat(), null);
                break;
            case 6:
                icon = new MarkerIcon(0f, (Bitmap) ResultWrapper.h2(ResultWrapper.asInterface(data.readStrongBinder())));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        reply.writeStrongBinder(new ResultWrapper(icon));
        return true;
    }
}
