/*
 * Receives DetailLoadTask's result: message 1 after postDetails is set, or 0 after any failure.
 * Only 1 shows the post; every other value hides the loading layout and shows the retry layout.
 */
package com.mitano.chinanews.view.photo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * what 1: the post arrived and is shown; otherwise the retry view shows.
 */
class DetailHandler extends Handler {

    private MyphotoDetailActivity host;

    DetailHandler(MyphotoDetailActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            host.showDetails();
        } else {
            host.loadingLayout.setVisibility(View.GONE);
            host.retryLayout.setVisibility(View.VISIBLE);
        }
    }
}
