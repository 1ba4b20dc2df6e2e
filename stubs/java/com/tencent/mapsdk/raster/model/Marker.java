// Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.Marker: a marker on the map.
package com.tencent.mapsdk.raster.model;

public class Marker {
    private final MarkerOptions options;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    /** The marker's image; the default pin when none was given. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }
}
