package mapsrenderer;

import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Part of the stand-in for the Google Play services map renderer: its IBitmapDescriptorFactory
 * delegate, which answers the default pin (4), the default pin in a hue (5) and a bitmap (6, the
 * bitmap wrapped) with a wrapped MarkerIcon; the hue and bitmap are read and not kept, since the
 * renderer draws nothing.
 */
public final class BitmapDescriptorFactoryDelegate extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate";
    public static final BitmapDescriptorFactoryDelegate INSTANCE = new BitmapDescriptorFactoryDelegate();

    private BitmapDescriptorFactoryDelegate() {
        super(DESCRIPTOR);
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 4:
                break;
            case 5:
                data.readFloat();
                break;
            case 6:
                data.readStrongBinder();
                break;
            default:
                return false;
        }
        reply.writeNoException();
        // Every descriptor wraps a new, empty MarkerIcon, whichever of the three calls made it, so
        // two icons never differ; the real BitmapDescriptorFactory keeps the hue or bitmap so the
        // marker draws with it.
        reply.writeStrongBinder(new ObjectWrapper(new MarkerIcon()));
        return true;
    }
}
