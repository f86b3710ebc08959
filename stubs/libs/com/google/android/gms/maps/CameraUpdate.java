// Stand-in for Google Maps' CameraUpdate (com.google.android.gms:play-services-maps),
// which no registry here serves. It holds the target and zoom it was made with.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
