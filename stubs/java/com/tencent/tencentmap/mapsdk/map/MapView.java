// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.MapView: a plain view with no map
// tiles. It keeps the centre, zoom and markers (in its TencentMap) and draws a Web-Mercator grid that moves with
// the map, the markers, a scale bar and the logo. Dragging pans, pinching zooms (if UiSettings allows), and a tap
// on a marker goes to the marker click listener.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

public class MapView extends View {
    private static final float TILE_DP = 256f;

    private final TencentMap map = new TencentMap(this);
    private final UiSettings uiSettings = new UiSettings(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private boolean scaling;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = uiSettings.zoomGesturesEnabled;
                return scaling;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                map.moveCamera(map.center, map.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                map.moveCamera(map.center, Math.round(map.zoom));
            }
        });
    }

    public TencentMap getMap() {
        return map;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // Activity lifecycle calls the SDK requires. The stand-in has no tiles to load or cache, so only
    // onDestroy has work: it drops the markers and listeners.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.release();
    }

    // Web Mercator: world pixels at the current zoom
    private double worldSize() {
        return TILE_DP * density * Math.pow(2, map.zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    private LatLng toLatLng(double x, double y) {
        double longitude = x / worldSize() * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
        return new LatLng(Math.max(-85, Math.min(latitude, 85)), longitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(map.satellite ? 0xFF35503F : 0xFFF2EFE9);

        // grid lines fixed to the world, so they move with the map
        double cx = worldX(map.center.getLongitude()), cy = worldY(map.center.getLatitude());
        float step = 64 * density;
        paint.setColor(map.satellite ? 0xFF4C6B57 : 0xFFDDD8CE);
        paint.setStrokeWidth(density);
        for (float x = (float) (-(cx - w / 2.0) % step); x < w; x += step) canvas.drawLine(x, 0, x, h, paint);
        for (float y = (float) (-(cy - h / 2.0) % step); y < h; y += step) canvas.drawLine(0, y, w, y, paint);

        // markers, tip at their position
        for (Marker marker : map.markers) {
            Bitmap icon = marker.getIcon().getBitmap();
            float x = (float) (worldX(marker.getPosition().getLongitude()) - cx + w / 2.0);
            float y = (float) (worldY(marker.getPosition().getLatitude()) - cy + h / 2.0);
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }

        paint.setTextSize(11 * density);
        float margin = 8 * density;
        // Traffic here only writes a 路况 label in the top-left corner, where the SDK colours the
        // roads by live traffic.
        if (map.traffic) {
            paint.setColor(0xFF2E7D32);
            canvas.drawText("路况", margin, margin + paint.getTextSize(), paint);
        }

        // scale bar: the longest round distance that fits 80dp
        double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(map.center.getLatitude())) / worldSize();
        double maxMeters = 80 * density * metersPerPixel;
        double meters = Math.pow(10, Math.floor(Math.log10(maxMeters)));
        if (meters * 5 <= maxMeters) meters *= 5;
        else if (meters * 2 <= maxMeters) meters *= 2;
        float barWidth = (float) (meters / metersPerPixel);
        String scaleText = meters >= 1000 ? (long) (meters / 1000) + "公里" : (long) meters + "米";
        paint.setColor(0xFF333333);
        float scaleWidth = Math.max(barWidth, paint.measureText(scaleText));
        float sx = cornerX(uiSettings.scaleViewPosition, scaleWidth, margin);
        float sy = cornerBaseline(uiSettings.scaleViewPosition, margin) - (isBottom(uiSettings.scaleViewPosition) ? 6 * density : 0);
        canvas.drawText(scaleText, sx, sy, paint);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(sx, sy + 3 * density, sx + barWidth, sy + 3 * density, paint);

        // logo
        String logo = "腾讯地图";
        paint.setColor(0xFF777777);
        canvas.drawText(logo, cornerX(uiSettings.logoPosition, paint.measureText(logo), margin),
                cornerBaseline(uiSettings.logoPosition, margin), paint);
    }

    private static boolean isBottom(int position) {
        return position <= 2;
    }

    private float cornerX(int position, float width, float margin) {
        switch (position % 3) {
            case 1:
                return (getWidth() - width) / 2f;
            case 2:
                return getWidth() - width - margin;
            default:
                return margin;
        }
    }

    private float cornerBaseline(int position, float margin) {
        return isBottom(position) ? getHeight() - margin : margin + paint.getTextSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                scaling = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling || event.getPointerCount() > 1) {
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                }
                if (!moved && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) moved = true;
                if (moved) {
                    double x = worldX(map.center.getLongitude()) - (event.getX() - lastX);
                    double y = worldY(map.center.getLatitude()) - (event.getY() - lastY);
                    map.moveCamera(toLatLng(x, y), map.zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved || scaling) {
                    map.cameraChangeFinished();
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null && map.markerClickListener != null) map.markerClickListener.onMarkerClick(marker);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (moved || scaling) map.cameraChangeFinished();
                return true;
        }
        return true;
    }

    private Marker markerAt(float x, float y) {
        double cx = worldX(map.center.getLongitude()), cy = worldY(map.center.getLatitude());
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Bitmap icon = marker.getIcon().getBitmap();
            float mx = (float) (worldX(marker.getPosition().getLongitude()) - cx + getWidth() / 2.0);
            float my = (float) (worldY(marker.getPosition().getLatitude()) - cy + getHeight() / 2.0);
            if (x >= mx - icon.getWidth() / 2f && x <= mx + icon.getWidth() / 2f && y >= my - icon.getHeight() && y <= my) {
                return marker;
            }
        }
        return null;
    }
}
