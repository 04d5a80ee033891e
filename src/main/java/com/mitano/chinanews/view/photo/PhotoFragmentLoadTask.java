/*
 * Requests the posts with host.sessionId and always sends exactly one message to host.handler,
 * whether the request succeeds or fails.
 */
package com.mitano.chinanews.view.photo;

import android.os.Message;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.MyphotoEntity;
import com.mitano.chinanews.util.ArticleParser;

/**
 * Fetches the signed-in user's photo posts and hands them to the fragment's handler (obj the
 * posts, null when the request fails).
 */
class PhotoFragmentLoadTask implements Runnable {

    private MyPhototFragment host;

    PhotoFragmentLoadTask(MyPhototFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Obtained before the request so the catch path still sends it, with obj left null.
        Message msg = host.handler.obtainMessage();
        try {
            msg.obj = ArticleParser.parseList(ArticleRequester.get("/api/photo/my", "sessionID", host.sessionId), MyphotoEntity.class);
        } catch (Exception e) {
            Log.e("PhotoFragmentLoadTask", "my photos", e);
        }
        host.handler.sendMessage(msg);
    }
}
