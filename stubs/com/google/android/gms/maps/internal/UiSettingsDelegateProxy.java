package com.google.android.gms.maps.internal;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the Google Play services Maps binder proxy of IUiSettingsDelegate: each UI setting
 * is one call carrying an int flag.
 */
public final class UiSettingsDelegateProxy extends BaseProxy implements IObjectWrapper {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IUiSettingsDelegate";

    public UiSettingsDelegateProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
