package com.google.android.gms.maps.model.internal;

import android.os.IInterface;

/**
 * Stand-in for the Google Play services Maps binder interface IPolygonDelegate (the app's build
 * kept none of its methods: the calls go through the proxy PolygonDelegateProxy).
 */
public interface IPolygonDelegate extends IInterface {
}
