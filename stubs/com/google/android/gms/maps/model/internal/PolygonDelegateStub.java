package com.google.android.gms.maps.model.internal;

/**
 * Stand-in for the Google Play services Maps IPolygonDelegate stub class, of which the app's build
 * kept only a static field that is read before asInterface (the read makes the class load).
 */
public final class PolygonDelegateStub {
    public static int value;

    private PolygonDelegateStub() {
    }
}
