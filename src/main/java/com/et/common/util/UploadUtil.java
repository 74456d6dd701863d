/*
 * Sends a multipart/form-data POST over HttpURLConnection, on a new thread for each call. upload
 * captures the listener that is current at call time and reports the file size. post then streams
 * the params and the file while counting bytes. Finally the reply is reduced to a message, and the
 * status code and message go to onUploadDone. The single instance shares one listener field, so it
 * must be set before each upload; setting it later does not reach an upload that is already
 * running.
 */
package com.et.common.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Multipart form upload on a worker thread. The listener is called on that thread:
 * onUploadDone(200, reply) where reply is the "vcRes" of a JSON answer or the plain answer
 * ("success"), and onUploadDone(code, "fail") on an HTTP or network error.
 */
public class UploadUtil {
    private static final String TAG = "UploadUtil";
    private static UploadUtil instance;
    private OnUploadProcessListener onUploadProcessListener;

    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        onUploadProcessListener = listener;
    }

    /** Sends the params and the file at filePath as part fileKey. */
    public void uploadFile(String filePath, String fileKey, String url, Map<String, String> params) {
        upload(new File(filePath), fileKey, url, params);
    }

    /** Sends the params only, without a file part. */
    public void uploadNullFile(String fileName, String fileKey, String url, Map<String, String> params) {
        upload(null, fileKey, url, params);
    }

    private void upload(final File file, final String fileKey, final String url, final Map<String, String> params) {
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets post report the status even when it then throws. It
                // stays 0 when the request fails before any response, and message stays "fail" for
                // every exception.
                int[] code = {0};
                String message = "fail";
                try {
                    if (file != null) {
                        // Only file uploads report a size; uploadNullFile gets no initUpload or
                        // progress calls.
                        listener.initUpload((int) file.length());
                    }
                    String reply = post(url, params, fileKey, file, listener, code).trim();
                    // When vcRes is absent, the whole JSON text is kept. For example,
                    // {"vcRes":"ok"} gives "ok", and a plain "success" passes through unchanged.
                    message = reply.startsWith("{") ? new JSONObject(reply).optString("vcRes", reply) : reply;
                } catch (Exception e) {
                    L.w(TAG, "upload to " + url + " failed: " + e);
                }
                listener.onUploadDone(code[0], message);
            }
        }).start();
    }

    /**
     * Posts a multipart form (params, then the file if any) and returns the reply body.
     * code[0] receives the HTTP status; any status other than 200 throws.
     */
    static String post(String url, Map<String, String> params, String fileKey, File file,
                       OnUploadProcessListener progress, int[] code) throws IOException {
        String boundary = "----EtBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each parameter is one text part: the boundary line, a Content-Disposition
                    // naming the key, a blank line, the value, then CRLF.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
            if (file != null) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n, sent = 0;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        sent += n;
                        if (progress != null) {
                            // Progress counts the cumulative bytes of the file sent, not a
                            // percentage; a 20000-byte file typically reports 8192, 16384 and then
                            // 20000.
                            progress.onUploadProcess(sent);
                        }
                    }
                }
                write(out, "\r\n");
            }
            // The closing delimiter carries two trailing dashes, which tell the server the form
            // has ended.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }
        // Reading the status waits for the server's answer. A non-200 status is stored in code
        // first and then thrown as IOException, so the caller reports that real code together with
        // "fail".
        code[0] = conn.getResponseCode();
        if (code[0] != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code[0]);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
