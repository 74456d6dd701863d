/*
 * Singleton photo helper with three jobs. startPhotoZoom0 sends a square crop request that a
 * fragment receives, and compressBitmap shrinks a picture file into a JPEG. getImageToView writes
 * a bitmap to a file and posts it to the upload endpoint on a new thread. Upload results and
 * errors come back through a main-looper Handler, so listener and toast code runs on the UI
 * thread.
 */
package com.et.common.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.et.beans.UserImage;
import com.et.module.Interface.PhotoBackListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photo crop, compression and upload to the server's userService/upload. */
public class PhotoUtil {
    private static final String TAG = "PhotoUtil";
    /** The request code InstallationReservation handles as IMAGE_COMPLETE. */
    private static final int CROP_REQUEST_CODE = 2;
    private static PhotoUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PhotoUtil getInstance() {
        if (instance == null) {
            instance = new PhotoUtil();
        }
        return instance;
    }

    /**
     * Saves the bitmap under the app's files directory and uploads it as the multipart part
     * "file" on a worker thread. The reply {code:1, data:{uploadPath}} goes to the listener on
     * the main thread; a failure only shows a toast.
     */
    public void getImageToView(final Bitmap bitmap, final String fileName, final PhotoBackListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file name is used as given; an existing file of that name in the app
                    // directory is overwritten.
                    File file = new File(Utils.getAppDir(UIUtils.getContext()), fileName);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    String reply = UploadUtil.post(XhttpHelper.getUrl() + "userService/upload", null, "file", file, null, new int[1]);
                    JSONObject json = new JSONObject(reply);
                    // A code other than 1 becomes an IOException, so it takes the same
                    // log-and-toast path as network and parse failures.
                    if (json.optInt("code") != 1) {
                        throw new IOException("code " + json.optInt("code") + " " + json.optString("info"));
                    }
                    // Only the data object is parsed into UserImage; a reply without data throws
                    // here and also ends in the toast.
                    final UserImage userImage = new Gson().fromJson(json.getJSONObject("data").toString(), UserImage.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.UploadResult(userImage);
                        }
                    });
                } catch (Exception e) {
                    L.w(TAG, "upload " + fileName + " failed: " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(UIUtils.getContext(), "图片上传失败");
                        }
                    });
                }
            }
        }).start();
    }

    /** Opens the system crop screen for a square crop written to outPath. */
    public void startPhotoZoom0(Uri uri, Fragment fragment, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        // With return-data false the cropped image is not put in the result Intent; the caller
        // reads it from outPath.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        fragment.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /** Writes the picture at srcPath, scaled to at most 1280 px a side, as a JPEG into out. */
    public static void compressBitmap(String srcPath, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass decodes only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample until the longer side fits within 1280. For 4000×3000, 4000 / 2 =
        // 2000 is still too big and 4000 / 4 = 1000 fits, so sample 4 gives about 1000×750. Powers
        // of two match what the decoder honors for inSampleSize.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable file gives null here; its bounds were -1, so sample stayed 1, and the
        // method returns without writing to out.
        if (bitmap == null) {
            L.w(TAG, "compressBitmap: cannot decode " + srcPath);
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // JPEG at quality 80; a write error is only logged, not thrown to the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            L.w(TAG, "compressBitmap: " + e.getMessage());
        }
    }
}
