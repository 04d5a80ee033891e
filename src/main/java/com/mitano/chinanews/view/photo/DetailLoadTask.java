/*
 * Requests the post by threadId and forumId together with the device fields. It copies the post
 * and its comments into PostDetailsEntity objects and stores them in host.postDetails. It then
 * reports to host.handler with 1, or with 0 on any exception.
 */
package com.mitano.chinanews.view.photo;

import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.PostDetailsEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a photo post with its comments into the screen's details.
 */
class DetailLoadTask implements Runnable {

    private MyphotoDetailActivity host;

    DetailLoadTask(MyphotoDetailActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            JSONObject post = new JSONObject(ArticleRequester.get("/api/photo/detail",
                    "threadID", host.threadId, "forumID", host.forumId, "deviceId", host.deviceId,
                    "deviceInfo", host.deviceInfo, "platform", host.platform));
            PostDetailsEntity details = new PostDetailsEntity();
            // optString gives a default for a missing field, so an absent post field does not fail
            // the load.
            details.setThreadTile(post.optString("threadTile"));
            details.setUserName(post.optString("userName"));
            details.setModifiedDate(post.optString("modifiedDate"));
            details.setThreadContent(post.optString("threadContent"));
            details.setHeadPic(post.optString("headPic"));
            List<PostDetailsEntity> comments = new ArrayList<PostDetailsEntity>();
            // getJSONArray throws when commentList is absent, so a post without that list is
            // reported as a failure.
            JSONArray array = post.getJSONArray("commentList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PostDetailsEntity comment = new PostDetailsEntity();
                comment.setFloor(item.optString("floor"));
                comment.setUserName(item.optString("userName"));
                comment.setCommentContent(item.optString("commentContent"));
                comments.add(comment);
            }
            details.setCommentList(comments);
            // Stored before the message is sent, so showDetails finds the details when message 1
            // arrives.
            host.postDetails = details;
            host.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // The thread id is used as the log message.
            Log.e("DetailLoadTask", host.threadId, e);
            host.handler.sendEmptyMessage(0);
        }
    }
}
