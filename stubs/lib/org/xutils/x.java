// Stand-in for the xUtils 3 library: real HTTP with HttpURLConnection on background threads, callbacks
// on the main thread; image binding loads the bytes (of a URL or a local path) in the background and sets the Bitmap.
package org.xutils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class x {
    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-stub");
        t.setDaemon(true);
        return t;
    });
    static final HttpManager HTTP = new HttpManager();
    static final ImageManager IMAGE = new ImageManager();

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static class Ext {
        /**
         * Does nothing; xUtils needs this call before its managers are used, but here they work
         * without it.
         */
        public static void init(Application app) {
        }
    }

    public static class HttpManager {
        public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
            return request("GET", params, callback);
        }

        public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
            return request("POST", params, callback);
        }

        <T> Callback.Cancelable request(final String method, final RequestParams params, final Callback.CommonCallback<T> cb) {
            final boolean[] cancelled = {false};
            POOL.execute(() -> {
                String text = null;
                Throwable error = null;
                try {
                    text = send(method, params);
                } catch (Throwable e) {
                    error = e;
                }
                final String result = text;
                final Throwable failure = error;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (cancelled[0]) {
                        cb.onCancelled(new Callback.CancelledException("cancelled"));
                    } else if (failure != null) {
                        cb.onError(failure, false);
                    } else {
                        try {
                            // The unchecked cast lets only String results through: a callback
                            // typed for JSONObject or another type fails inside onSuccess and gets
                            // onError with true, where xUtils converts the body to the declared
                            // type.
                            @SuppressWarnings("unchecked") T t = (T) result;
                            cb.onSuccess(t);
                        } catch (Throwable e) {
                            cb.onError(e, true);
                        }
                    }
                    cb.onFinished();
                });
            });
            return new Callback.Cancelable() {
                // Only sets the flag; the request still runs to the end and the callback then gets
                // onCancelled, where xUtils also stops the running request.
                public void cancel() {
                    cancelled[0] = true;
                }

                public boolean isCancelled() {
                    return cancelled[0];
                }
            };
        }

        static String send(String method, RequestParams params) throws IOException {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.bodyParams.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            String url = params.uri;
            byte[] body = null;
            String type = "application/x-www-form-urlencoded; charset=UTF-8";
            if (method.equals("GET")) {
                if (form.length() > 0) url += (url.contains("?") ? "&" : "?") + form;
            } else if (params.bodyContent != null) {
                body = params.bodyContent.getBytes("UTF-8");
            } else if (params.asJsonContent) {
                body = new JSONObject(params.bodyParams).toString().getBytes("UTF-8");
            } else {
                body = form.toString().getBytes("UTF-8");
            }
            if (params.asJsonContent) type = "application/json; charset=UTF-8";
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod(method);
                for (Map.Entry<String, String> h : params.headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", type);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                }
                int code = conn.getResponseCode();
                // A status of 400 or more comes back as a plain IOException, where xUtils reports
                // an HttpException that carries the code.
                if (code >= 400) throw new IOException("HTTP " + code + " " + url);
                return new String(readAll(conn.getInputStream()), "UTF-8");
            } finally {
                conn.disconnect();
            }
        }
    }

    public static class ImageManager {
        public void bind(final ImageView view, final String url) {
            POOL.execute(() -> {
                try {
                    byte[] bytes = readAll(url.startsWith("/") ? new java.io.FileInputStream(url) : new URL(url).openStream());
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                } catch (Throwable ignored) {
                }
            });
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
