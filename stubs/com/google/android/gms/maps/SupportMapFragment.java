package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.internal.GoogleMapDelegateProxy;
import mapsrenderer.MapRenderer;

/**
 * Stand-in for the Google Play services Maps client class SupportMapFragment. It shows a plain
 * view; behind it sits a local map renderer (mapsrenderer.MapRenderer), and the map it hands to
 * getMapAsync talks to that renderer through its binder proxy. Callbacks run on the main thread
 * once the view exists. getRenderer() gives runs and tests the renderer, whose finger methods play
 * touches.
 */
public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private MapRenderer renderer;
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        if (renderer == null) {
            renderer = new MapRenderer(inflater.getContext().getApplicationContext(), view);
            map = new GoogleMap(new GoogleMapDelegateProxy(renderer));
        }
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public MapRenderer getRenderer() {
        return renderer;
    }
}
