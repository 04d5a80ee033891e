// Stand-in for the afinal asynchronous HTTP client (FinalHttp): each request
// runs with HttpURLConnection on a background thread; the callback hears on the main thread.
package com.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.tsz.afinal.http.AjaxCallBack;
import com.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });

    public void get(String url, AjaxCallBack<? extends Object> cb) {
        get(url, null, cb);
    }

    /** The params go into the query. */
    public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> cb) {
        String query = params == null ? "" : params.toString();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        send(url, null, cb);
    }

    /** The params go as a form body. */
    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> cb) {
        send(url, params == null ? "" : params.toString(), cb);
    }

    @SuppressWarnings("unchecked")
    private void send(final String url, final String form, AjaxCallBack<? extends Object> callback) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callback;
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (form != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                final int code = conn.getResponseCode();
                if (code >= 300) {
                    final String msg = conn.getResponseMessage();
                    conn.disconnect();
                    main.post(() -> cb.onFailure(new IOException("HTTP " + code + " " + url), code, msg));
                    return;
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buf.write(chunk, 0, n);
                    }
                }
                final String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
                main.post(() -> cb.onSuccess(body));
            } catch (final Throwable t) {
                main.post(() -> cb.onFailure(t, 0, String.valueOf(t.getMessage())));
            }
        });
    }
}
