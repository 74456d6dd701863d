/*
 * Keeps one process-wide instance, created by init and returned by get (null before init), which
 * owns the camera. openDriver opens the camera once and binds it to the preview surface.
 * startPreview and stopPreview keep mPreviewing in step with the camera. requestPreviewFrame
 * registers a one-shot callback only while previewing. closeDriver stops the preview and releases
 * the camera, so the next openDriver opens it again.
 */
package com.google.zxing.client.android.newcamera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.et.common.util.L;

import java.io.IOException;

/**
 * Owns the back camera of the QR scanner: opens it into the preview surface and hands out single
 * preview frames.
 */
public final class CameraManager {
    private static final String TAG = "CameraManager";
    private static CameraManager sCameraManager;
    private Camera mCamera;
    private boolean mPreviewing;

    private CameraManager() {
    }

    public static void init() {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    /**
     * Returns false when the camera cannot be opened (no permission, or in use).
     */
    public boolean openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open changes nothing and returns true.
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                L.w(TAG, "Camera.open " + e.getMessage());
                return false;
            }
            if (mCamera == null) {
                return false;
            }
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // Releases the camera before rethrowing, so a failed bind does not leave it held
                // and a later call can retry.
                mCamera.release();
                mCamera = null;
                throw e;
            }
            mCamera.setDisplayOrientation(90);
        }
        return true;
    }

    public void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Drops any pending frame request, so no callback arrives after the preview stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * The next preview frame goes to callback.onPreviewFrame, once.
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        // A request while stopped or without a camera is dropped silently, and the caller then
        // gets no frame.
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(callback);
        }
    }
}
