/*
 * Opens the camera only when both conditions hold: the activity is resumed and the preview surface
 * exists, whichever comes second. The camera closes on pause or when the surface goes away. Frames
 * are fetched with a one-shot preview callback: each frame goes to the decode thread, and the
 * outcome is posted back to the main thread. There the activity either finishes with the text or
 * asks for the next frame. Frames are therefore fetched one after another rather than streamed
 * continuously.
 */
package com.jallevel.baselib.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.jallevel.baselib.R;

import java.io.IOException;
import java.util.List;

/**
 * Scans a QR code or bar code with the back camera. Preview frames are decoded with zxing on a
 * worker thread, one at a time; the first text found is returned as the extra "result" with RESULT_OK.
 * The caller must hold the CAMERA permission.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    /**
     * Set by the surface callbacks. onResume uses it to decide whether to open the camera now or
     * wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Null while closed. openCamera returns early when it is set, so repeated open calls do
     * nothing.
     */
    private Camera camera;
    /** Clockwise rotation of the preview on screen; frames are turned the same way before decoding. */
    private int displayOrientation;

    /**
     * Used on the decode thread and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Decode outcomes come back here because the camera and finish calls run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    /**
     * Recreated with a new thread on each resume and quit on pause.
     */
    private Handler decodeHandler;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera cam) {
            // Reads the preview size when the callback fires so the decoder knows the frame's
            // dimensions. The data array itself is handed to the decode thread as it is.
            Camera.Size size = cam.getParameters().getPreviewSize();
            final int width = size.width;
            final int height = size.height;
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    decode(data, width, height);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting portrait keeps the display rotation read by cameraDisplayOrientation from
        // changing while scanning.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.baselib_activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is needed on each resume because a quit HandlerThread cannot be started
        // again.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface survived the pause, the camera reopens here; otherwise surfaceCreated
        // opens it.
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before the thread quits, so its pending one-shot callback is
        // cleared first.
        closeCamera();
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag makes sure only the first surfaceCreated opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated.
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) return;
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // Stored so decode can turn frames the same way as the preview.
            displayOrientation = cameraDisplayOrientation();
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is used only when the device lists it; otherwise the default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The display must be attached before the preview starts, and the first frame is
            // requested only after that.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            closeCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clears the pending callback before stopping and releasing, and nulls the field so
            // openCamera and requestFrame treat the camera as closed.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        // Nothing is requested while the camera is closed, so a decode outcome that arrives after
        // pause does not restart capture.
        if (camera != null) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    private int cameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        // Back-camera formula. A sensor orientation of 90 with display rotation 0 gives 90, and
        // with rotation 90 gives (90 - 90 + 360) % 360 = 0. Adding 360 keeps the value
        // non-negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /** Runs on the decode thread. */
    private void decode(byte[] data, int width, int height) {
        // Only the luminance (Y) plane of the NV21 frame is read. A sideways preview is turned upright
        // so that bar codes lie across, as on screen.
        if (displayOrientation % 180 != 0) {
            // Rotates the image 90 degrees clockwise: source pixel (x, y) goes to row x, column
            // height - 1 - y of an image that is height pixels wide. For a 4 x 2 frame, pixel (0,
            // 0) lands at index 0 * 2 + 2 - 0 - 1 = 1, the top-right of the 2 x 4 result.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[y * width + x];
                }
            }
            data = rotated;
            // The rotated image has its width and height swapped.
            int tmp = width;
            width = height;
            height = tmp;
        }
        String text = null;
        try {
            // The crop covers the whole frame, and the last argument turns off horizontal
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // nothing found in this frame
        } finally {
            // Reset in finally so the next frame starts with fresh reader state, whether this
            // decode found text or not.
            reader.reset();
        }
        final String result = text;
        // Both outcomes go back to the main thread, which owns the camera and the activity.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    onResult(result);
                } else {
                    requestFrame();
                }
            }
        });
    }

    private void onResult(String text) {
        // Ignores a second result that arrives after the activity is already finishing.
        if (isFinishing()) return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the text with getStringExtra on this key.
        bundle.putString("result", text);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
