package com.mitano.chinanews.view.photo;

import android.os.Message;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.PhotoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of photo posts and hands it to the screen's handler (what 1, arg1 the page,
 * obj the posts; what 0 when the request fails).
 */
class PhotoListLoadTask implements Runnable {

    static final int PAGE_SIZE = 10;

    private PhotoActivity host;
    private int pageNum;

    PhotoListLoadTask(PhotoActivity host, int pageNum) {
        this.host = host;
        this.pageNum = pageNum;
    }

    @Override
    public void run() {
        Message msg = host.handler.obtainMessage(0);
        try {
            JSONArray array = new JSONArray(ArticleRequester.get("/api/photo/list",
                    "page", String.valueOf(pageNum), "pageSize", String.valueOf(PAGE_SIZE),
                    "deviceId", host.deviceId, "deviceInfo", host.deviceInfo, "platform", host.platform));
            List<PhotoEntity> list = new ArrayList<PhotoEntity>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PhotoEntity photo = new PhotoEntity();
                photo.setThreadID(item.optString("threadID"));
                photo.setForumID(item.optString("forumID"));
                photo.setTitle(item.optString("title"));
                photo.setUrl(item.optString("url"));
                list.add(photo);
            }
            msg.what = 1;
            msg.arg1 = pageNum;
            msg.obj = list;
        } catch (Exception e) {
            Log.e("PhotoListLoadTask", "page " + pageNum, e);
        }
        host.handler.sendMessage(msg);
    }
}
