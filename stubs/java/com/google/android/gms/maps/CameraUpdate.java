// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps): the real classes only
// forward to Google Play services, which is not here (getMapAsync never answers), so a plain
// stand-in whose map keeps what is added to it (markers, polygons, map type, camera).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
