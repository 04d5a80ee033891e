/*
 * Sends the requested page with the device fields and always sends exactly one message to
 * host.handler.
 */
package com.mitano.chinanews.view.photo;

import android.os.Message;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.PhotoEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * Fetches one page of photo posts and hands it to the screen's handler (what 1, arg1 the page,
 * obj the posts; what 0 when the request fails).
 */
class PhotoListLoadTask implements Runnable {

    /**
     * Sent as pageSize in the request and used by PhotoListHandler to detect a short last page.
     */
    static final int PAGE_SIZE = 10;

    private PhotoActivity host;
    private int pageNum;

    PhotoListLoadTask(PhotoActivity host, int pageNum) {
        this.host = host;
        this.pageNum = pageNum;
    }

    @Override
    public void run() {
        // Starts as what 0, so any exception sends a failure; what, arg1 and obj are filled in
        // only after parsing succeeds.
        Message msg = host.handler.obtainMessage(0);
        try {
            List<PhotoEntity> list = ArticleParser.parseList(ArticleRequester.get("/api/photo/list",
                    "page", String.valueOf(pageNum), "pageSize", String.valueOf(PAGE_SIZE),
                    "deviceId", host.deviceId, "deviceInfo", host.deviceInfo, "platform", host.platform), PhotoEntity.class);
            msg.what = 1;
            msg.arg1 = pageNum;
            msg.obj = list;
        } catch (Exception e) {
            Log.e("PhotoListLoadTask", "page " + pageNum, e);
        }
        host.handler.sendMessage(msg);
    }
}
