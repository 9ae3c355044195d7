/*
 * Puts an android.hardware.Camera behind a full-size SurfaceView and passes its frames, one at a
 * time, to the subclass's onPreviewFrame. startCamera opens the camera only when none is held,
 * adds the surface view on first use, and starts the preview. stopCameraPreview halts frames but
 * keeps the camera, and stopCamera also releases it. The camera, preview and previewing fields are
 * the state the query methods read. surfaceCreated restarts the preview when a surface returns
 * while previewing is still true.
 */
package com.norvitra.appmon.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the camera preview and hands single frames to onPreviewFrame: each start arms one
 * preview callback, and a subclass re-arms it for the next frame.
 */
public abstract class CameraView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Null until startCamera opens it, and null again after stopCamera releases it.
     */
    private Camera camera;
    private SurfaceView preview;
    /**
     * Set by startPreview and cleared by stopCameraPreview; isCameraOpen needs this and a held
     * camera.
     */
    private boolean previewing = false;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCamera() {
        startCamera(-1);
    }

    /**
     * Opens the camera (-1: the default one) unless it is open already, then starts the preview.
     */
    public void startCamera(int cameraId) {
        if (camera == null) {
            try {
                // Camera.open throws a RuntimeException when the camera cannot be had; the method
                // then returns with camera still null and no view added.
                camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
            } catch (RuntimeException e) {
                Log.e("CameraView", "camera unavailable", e);
                return;
            }
        }
        // Created once and reused by later starts, so restarting never stacks a second surface
        // view.
        if (preview == null) {
            preview = new SurfaceView(getContext());
            preview.getHolder().addCallback(this);
            addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startPreview();
    }

    private void startPreview() {
        try {
            // A failure here is only logged, and the preview is still started below.
            camera.setPreviewDisplay(preview.getHolder());
        } catch (IOException e) {
            Log.e("CameraView", "preview display", e);
        }
        boolean portrait = ScreenUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT;
        // Portrait gets a 90-degree display rotation; landscape and any other orientation value
        // get 0.
        camera.setDisplayOrientation(portrait ? 90 : 0);
        camera.startPreview();
        // Arms delivery of just the next frame; a further frame needs the preview started again.
        camera.setOneShotPreviewCallback(this);
        previewing = true;
    }

    public void stopCameraPreview() {
        if (camera != null) {
            // Clearing the one-shot callback first keeps a pending frame from reaching
            // onPreviewFrame after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
        // Cleared even when no camera is held, so isCameraStopped reports true after any stop.
        previewing = false;
    }

    public void stopCamera() {
        stopCameraPreview();
        if (camera != null) {
            // Releasing frees the device, and nulling the field makes the next startCamera open a
            // fresh camera.
            camera.release();
            camera = null;
        }
    }

    /**
     * True while the preview is showing.
     */
    public boolean isCameraOpen() {
        return camera != null && previewing;
    }

    /**
     * True once the camera is held, whether or not the preview runs.
     */
    public boolean isCameraReady() {
        return camera != null;
    }

    public boolean isCameraStopped() {
        return !previewing;
    }

    /**
     * The part of a width x height frame to decode: the whole frame.
     */
    public Rect getFramingRect(int width, int height) {
        return new Rect(0, 0, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Binds the new surface only if a preview was running; a stopped or released camera stays
        // that way.
        if (camera != null && previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
