// Stand-in for the Tencent raster map SDK's com.tencent.mapsdk.raster.model.BitmapDescriptorFactory: the default
// marker is a red pin drawn with Canvas; its tip is the bottom centre of the bitmap.
package com.tencent.mapsdk.raster.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker() {
        float d = Resources.getSystem().getDisplayMetrics().density;
        int w = Math.round(24 * d), h = Math.round(36 * d);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = w / 2f;
        Path pin = new Path();
        pin.addCircle(r, r, r, Path.Direction.CW);
        pin.moveTo(r * 0.25f, r * 1.5f);
        pin.lineTo(r, h);
        pin.lineTo(r * 1.75f, r * 1.5f);
        pin.close();
        paint.setColor(0xFFE53935);
        canvas.drawPath(pin, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r * 0.4f, paint);
        return new BitmapDescriptor(bitmap);
    }
}
