// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.UiSettings: where MapView draws its
// logo and scale bar (0 left-bottom, 1 centre-bottom, 2 right-bottom, 3 left-top, 4 centre-top, 5 right-top) and
// whether pinching zooms.
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    private final MapView mapView;
    int logoPosition = 0;
    int scaleViewPosition = 0;
    boolean zoomGesturesEnabled = true;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
        mapView.invalidate();
    }

    public void setScaleViewPosition(int position) {
        scaleViewPosition = position;
        mapView.invalidate();
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
