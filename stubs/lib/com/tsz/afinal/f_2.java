// Stand-in for the afinal asynchronous HTTP client (FinalHttp) under its obfuscated name: each request
// runs with HttpURLConnection on a background thread; the callback hears on the main thread.
package com.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f_2 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "f_2-http");
        t.setDaemon(true);
        return t;
    });

    /** get(url, callBack) */
    public void a(String url, com.tsz.afinal.e.a<? extends Object> cb) {
        a(url, null, cb);
    }

    /** get(url, params, callBack): the params go into the query. */
    public void a(String url, com.tsz.afinal.e.b params, com.tsz.afinal.e.a<? extends Object> cb) {
        String query = params == null ? "" : params.toString();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        send(url, null, cb);
    }

    /** post(url, params, callBack): the params go as a form body. */
    public void b(String url, com.tsz.afinal.e.b params, com.tsz.afinal.e.a<? extends Object> cb) {
        send(url, params == null ? "" : params.toString(), cb);
    }

    @SuppressWarnings("unchecked")
    private void send(final String url, final String form, com.tsz.afinal.e.a<? extends Object> callback) {
        final com.tsz.afinal.e.a<Object> cb = (com.tsz.afinal.e.a<Object>) callback;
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
