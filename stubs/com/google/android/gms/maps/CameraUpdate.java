package com.google.android.gms.maps;

import dynamic.WrappedObject;

/**
 * Stand-in for the Google Play services Maps client class CameraUpdate: the wrapped camera change
 * the map renderer's factory made, which moveCamera/animateCamera hand back to the renderer.
 */
public final class CameraUpdate {
    public final WrappedObject wrapped;

    public CameraUpdate(WrappedObject wrapped) {
        this.wrapped = wrapped;
    }
}
