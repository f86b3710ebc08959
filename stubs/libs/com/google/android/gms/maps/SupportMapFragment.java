// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms:play-services-maps),
// which no registry here serves. Its view is a plain empty View; it holds one GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /** Calls back on the main thread, after the caller has returned, with this fragment's map. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Any thread may call this here; the library throws IllegalStateException off the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
