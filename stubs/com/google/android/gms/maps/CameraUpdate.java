package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the Google Play services Maps client class CameraUpdate: the wrapped camera change
 * the map renderer's factory made, which moveCamera/animateCamera hand back to the renderer.
 */
public final class CameraUpdate {
    public final IObjectWrapper wrapped;

    public CameraUpdate(IObjectWrapper wrapped) {
        this.wrapped = wrapped;
    }
}
