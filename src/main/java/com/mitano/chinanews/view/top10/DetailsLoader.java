/*
 * Requests one post's details using the screen's thread, forum and device identifiers. It copies
 * the fields into the screen's shared postDetails object and builds a fresh comment list. It then
 * signals the screen's handler with 1 on success or 0 on failure, and the handler does the view
 * work on its own thread.
 */
package com.mitano.chinanews.view.top10;

import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.PostDetailsEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a hot post with its comments into the screen's details.
 */
class DetailsLoader implements Runnable {

	private ToppostsDetailsActivity host;

	DetailsLoader(ToppostsDetailsActivity host) {
		this.host = host;
	}

	@Override
	public void run() {
		try {
			// Any exception lands in the catch and sends 0: a network error, a body that is not
			// JSON, or a missing commentList.
			JSONObject post = new JSONObject(ArticleRequester.get("/api/top10/detail", "threadID", host.threadId,
					"forumID", host.forumId, "deviceId", host.deviceId, "deviceModel", host.deviceModel,
					"userAgent", host.userAgent));
			host.postDetails.setThreadTile(post.optString("threadTile"));
			host.postDetails.setUserName(post.optString("userName"));
			host.postDetails.setJoins(post.optString("joins"));
			host.postDetails.setCommentNum(post.optString("commentNum"));
			host.postDetails.setThreadContent(post.optString("threadContent"));
			List<PostDetailsEntity> comments = new ArrayList<PostDetailsEntity>();
			// Unlike optString, getJSONArray throws when commentList is missing, so such a post
			// counts as a failure even though the postDetails fields set above stay set.
			JSONArray array = post.getJSONArray("commentList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PostDetailsEntity comment = new PostDetailsEntity();
				comment.setFloor(item.optString("floor"));
				comment.setUserName(item.optString("userName"));
				comment.setCommentContent(item.optString("commentContent"));
				comments.add(comment);
			}
			// The list is handed over only after every item has parsed, so a bad item leaves the
			// previous comment list in place.
			host.postDetails.setCommentList(comments);
			host.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.e("DetailsLoader", host.threadId, e);
			host.handler.sendEmptyMessage(0);
		}
	}
}
