// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.TencentMap: the state of a MapView
// (centre, zoom, markers, layers) and its listeners. Moving the camera somewhere new, by code or by hand, tells
// the camera listener onCameraChange and, once it stops, onCameraChangeFinish.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final MapView mapView;
    LatLng center = new LatLng(39.908, 116.397);
    float zoom = 11f;
    final List<Marker> markers = new ArrayList<>();
    boolean satellite;
    boolean traffic;
    OnMarkerClickListener markerClickListener;
    private OnMapCameraChangeListener cameraChangeListener;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Only a flag and a repaint: MapView then swaps its background and grid colours, where the SDK
     * shows satellite imagery.
     */
    public void setSatelliteEnabled(boolean enabled) {
        satellite = enabled;
        mapView.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
        mapView.invalidate();
    }

    public void setCenter(LatLng latLng) {
        if (moveCamera(latLng, zoom)) cameraChangeFinished();
    }

    public void setZoom(int level) {
        if (moveCamera(center, level)) cameraChangeFinished();
    }

    public void clearAllOverlays() {
        markers.clear();
        mapView.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** Returns false, telling no one, when the camera is already there. */
    boolean moveCamera(LatLng newCenter, float newZoom) {
        newZoom = Math.max(MIN_ZOOM, Math.min(newZoom, MAX_ZOOM));
        if (newZoom == zoom && newCenter.getLatitude() == center.getLatitude()
                && newCenter.getLongitude() == center.getLongitude()) {
            return false;
        }
        center = newCenter;
        zoom = newZoom;
        mapView.invalidate();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(new CameraPosition(center, zoom));
        return true;
    }

    void cameraChangeFinished() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(new CameraPosition(center, zoom));
    }

    void release() {
        markers.clear();
        markerClickListener = null;
        cameraChangeListener = null;
    }
}
