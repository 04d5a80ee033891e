package com.mitano.chinanews.view.photo;

import android.os.Message;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.MyphotoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
        Message msg = host.handler.obtainMessage();
        try {
            JSONArray array = new JSONArray(ArticleRequester.get("/api/photo/my", "sessionID", host.sessionId));
            List<MyphotoEntity> list = new ArrayList<MyphotoEntity>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                MyphotoEntity photo = new MyphotoEntity();
                photo.setForumID(item.optString("forumID"));
                photo.setThreadID(item.optString("threadID"));
                photo.setTitle(item.optString("title"));
                photo.setUrl(item.optString("url"));
                list.add(photo);
            }
            msg.obj = list;
        } catch (Exception e) {
            Log.e("PhotoFragmentLoadTask", "my photos", e);
        }
        host.handler.sendMessage(msg);
    }
}
