// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps): the real classes only
// forward to Google Play services, which is not here (getMapAsync never answers), so a plain
// stand-in whose map keeps what is added to it (markers, polylines, polygons, map type, camera).
package com.google.android.gms.maps;

public class UiSettings {

    private boolean compassEnabled;
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
