/*
 * Drives the QR scan loop. The constructor starts a decode HandlerThread and the first preview.
 * onPreviewFrame takes one camera frame and posts its decoding to that thread, and the result
 * returns as a message to this handler on the thread that created it. A success stops the loop and
 * calls QrCodeActivity.handleDecode, while a failure asks CameraManager for the next single frame,
 * so only one frame is decoded at a time. CameraManager.init and an opened camera are needed
 * before construction, because a frame is requested at once.
 */
package com.google.zxing.client.android.decode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.QrCodeActivity;
import com.google.zxing.client.android.newcamera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan loop of QrCodeActivity: asks the camera for one preview frame, decodes it on the
 * "decode" thread, and on the main thread either hands the result to handleDecode or asks for the
 * next frame.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    private final QrCodeActivity mActivity;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private final QRCodeReader mReader = new QRCodeReader();
    private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);
    /**
     * Checked in handleMessage, so a frame decoded after quitSynchronously or after a success is
     * ignored; restartPreviewAndDecode sets it again.
     */
    private boolean mRunning;

    public CaptureActivityHandler(QrCodeActivity activity) {
        mActivity = activity;
        // Tells the reader to read byte-mode text as UTF-8.
        mHints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        restartPreviewAndDecode();
    }

    public void restartPreviewAndDecode() {
        mRunning = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(this);
    }

    public void quitSynchronously() {
        mRunning = false;
        CameraManager.get().stopPreview();
        mDecodeThread.quit();
        try {
            // Waits at most half a second; a decode still running can post afterwards, which the
            // removeMessages calls and the mRunning check cover.
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Keeps the camera from delivering another frame until handleMessage asks for one.
        camera.setOneShotPreviewCallback(null);
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                Result result = decode(data, size.width, size.height);
                if (result != null) {
                    obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
                } else {
                    sendEmptyMessage(DECODE_FAILED);
                }
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        // Uses the whole frame as the crop, without a horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(source)), mHints);
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resets the reader after every attempt, found or not, so no state carries into the
            // next frame.
            mReader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!mRunning) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            mRunning = false;
            mActivity.handleDecode((Result) message.obj);
        } else if (message.what == DECODE_FAILED) {
            // Asks for a new frame only after this one failed, keeping a single decode in flight.
            CameraManager.get().requestPreviewFrame(this);
        }
    }
}
