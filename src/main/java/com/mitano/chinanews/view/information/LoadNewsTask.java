/*
 * Requests the article content endpoint with only newsId, off the main thread. On the main thread
 * it copies sourceName and sourceUrl into the activity and shows the name in sourceLink.
 */
package com.mitano.chinanews.view.information;

import android.os.AsyncTask;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Fetches where the article comes from and shows it as the source link.
 */
class LoadNewsTask extends AsyncTask<Void, Void, JSONObject> {

	private final ArticleContentActivity activity;

	LoadNewsTask(ArticleContentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			return new JSONObject(ArticleRequester.get("/api/article/content", "newsId", activity.newsId));
		} catch (Exception e) {
			Log.e("LoadNewsTask", "来源读取失败", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject news) {
		// A failed request or an empty name changes nothing, so any earlier source stays;
		// sourceUrl can still come back empty when the name is present.
		if (news == null || StringUtils.isEmpty(news.optString("sourceName"))) {
			return;
		}
		activity.sourceName = news.optString("sourceName");
		activity.sourceUrl = news.optString("sourceUrl");
		activity.sourceLink.setText(activity.sourceName);
	}
}
