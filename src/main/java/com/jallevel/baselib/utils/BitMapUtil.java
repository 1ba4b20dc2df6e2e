/*
 * Prepares images for upload: it decodes a file at reduced size, encodes a bitmap as single-line
 * Base64 JPEG, and renders an already laid-out view into a bitmap.
 */
package com.jallevel.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 图片上传用的位图工具
 */
public class BitMapUtil {

    /** 压缩后图片的最大宽高（像素） */
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;
    /** 上传时的 JPEG 质量 */
    private static final int JPEG_QUALITY = 80;

    /**
     * 按比例缩小读取本地图片，宽高不超过 720x1280（横图时互换）
     */
    public static Bitmap getimage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixel memory is
        // allocated; the returned bitmap is null and is not needed.
        BitmapFactory.decodeFile(filePath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // For landscape input (w > h) the limits swap, so the long side is capped at 1280 and the
        // short side at 720.
        int maxW = w > h ? MAX_HEIGHT : MAX_WIDTH;
        int maxH = w > h ? MAX_WIDTH : MAX_HEIGHT;
        int sampleSize = 1;
        // Doubles the sample size until both sides fit. Example: a 3000x4000 portrait image tries
        // 1500x2000, then 750x1000 (750 > 720), then 375x500, which fits, giving 8. An unreadable
        // file leaves outWidth at -1, so the loop never runs.
        while (w / sampleSize > maxW || h / sampleSize > maxH) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 位图转 JPEG 后 Base64 编码（不换行）
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把已布局的 view 绘制成位图（白色底）
     */
    public static Bitmap loadBitmapFromView(View view) {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts of the view become white; this matters once the bitmap is
        // JPEG-encoded, since JPEG has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
