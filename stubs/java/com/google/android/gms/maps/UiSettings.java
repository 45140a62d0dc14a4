// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps): the real classes only
// forward to Google Play services, which is not here (getMapAsync never answers), so a plain
// stand-in whose map keeps what is added to it (markers, polygons, map type, camera).
package com.google.android.gms.maps;

public class UiSettings {

    private boolean compassEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    /** Nothing reads it back, so it is not kept. */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
