package com.google.android.gms.common.api.internal;

/**
 * Stand-in for the Google Play services class ListenerHolder.ListenerKey: identifies a registered
 * listener by the listener object and its type name.
 */
public final class ListenerId {
    private final Object listener;
    private final String type;

    ListenerId(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListenerId)) {
            return false;
        }
        ListenerId key = (ListenerId) other;
        return listener == key.listener && type.equals(key.type);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
