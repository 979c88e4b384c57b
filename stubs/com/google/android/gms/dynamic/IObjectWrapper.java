package com.google.android.gms.dynamic;

import android.os.IInterface;

/**
 * Stand-in for the Google Play services binder interface IObjectWrapper, the handle under which an
 * object crosses a binder call. The app's build merged the map delegates' interfaces that declare
 * no members of their own (UiSettings, Projection) into this one, so their proxies implement it
 * too.
 */
public interface IObjectWrapper extends IInterface {
}
