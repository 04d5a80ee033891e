/*
 * Handles the hot-post list request. On success it replaces the screen's postList with parsed
 * PostEntity items and sends 1 to the screen's handler. On a parse error or a failed request it
 * sends 0.
 */
package com.mitano.chinanews.view.top10;

import android.util.Log;

import com.mitano.chinanews.module.entity.PostEntity;
import com.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the hot post list (a JSON array of posts) into the screen's list.
 */
class PostsCallback extends AjaxCallBack<String> {

	private ToppostsActivity host;

	PostsCallback(ToppostsActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(String body) {
		try {
			JSONArray array = new JSONArray(body);
			// A body that is not an array throws before this clear, so the old list is kept. An
			// item that fails after the clear leaves a partly filled list while the handler still
			// gets 0.
			host.postList.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PostEntity post = new PostEntity();
				// optString turns a missing key into an empty string, so posts with absent fields
				// still load.
				post.setThreadID(item.optString("threadID"));
				post.setForumID(item.optString("forumID"));
				post.setForumName(item.optString("forumName"));
				post.setTitle(item.optString("title"));
				post.setUserName(item.optString("userName"));
				post.setHit(item.optString("hit"));
				post.setJoins(item.optString("joins"));
				post.setCommentNum(item.optString("commentNum"));
				post.setFavoriteID(item.optString("favoriteID"));
				host.postList.add(post);
			}
			host.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.e("PostsCallback", body, e);
			host.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		host.handler.sendEmptyMessage(0);
	}
}
