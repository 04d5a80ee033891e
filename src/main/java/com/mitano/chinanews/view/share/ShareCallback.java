/*
 * Turns each of the share platform's three outcomes into one short toast, with a string resource
 * per outcome. All three funnel into show, which posts the toast to a handler bound to the main
 * looper.
 */
package com.mitano.chinanews.view.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mitano.chinanews.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Tells the user how a share ended. The platform may report from another thread, so the toast is
 * shown on the main thread.
 */
public class ShareCallback implements PlatformActionListener {
    private final Context context;

    public ShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        show(R.string.share_completed);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        show(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        show(R.string.share_canceled);
    }

    /**
     * A new main-looper Handler is made per call, and message is final so the anonymous Runnable
     * can capture it. The post behaves the same whether or not the caller is already on the main
     * thread; the toast then appears after the current main-thread work.
     */
    private void show(final int message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
