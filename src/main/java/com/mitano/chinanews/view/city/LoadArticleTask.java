/*
 * Fetches one city article off the main thread and hands it to the activity. onPreExecute sets the
 * loading flag. doInBackground requests the article with params[0] as newsId and params[1] as
 * categoryId and copies the JSON fields into a CityNewsContentEntity. onPostExecute clears the
 * flag, hides the loading layout, and then either shows the reload layout or stores the entity and
 * calls showContent.
 */
package com.mitano.chinanews.view.city;

import android.os.AsyncTask;
import android.view.View;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.CityNewsContentEntity;

import org.json.JSONObject;

/**
 * Loads a city article by {newsId, categoryId}. The server sends the text fields URL-encoded,
 * which is how the entity stores them.
 */
class LoadArticleTask extends AsyncTask<Object, Void, CityNewsContentEntity> {

	private final CityArticleContentActivity activity;

	LoadArticleTask(CityArticleContentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.loading = true;
	}

	@Override
	protected CityNewsContentEntity doInBackground(Object... params) {
		try {
			// String.valueOf turns a null param into the text "null". Any exception here (network,
			// JSON, fewer than two params) makes the task return null, and onPostExecute treats
			// that as a failure.
			JSONObject o = new JSONObject(ArticleRequester.get("/api/city/article", "newsId",
					String.valueOf(params[0]), "categoryId", String.valueOf(params[1])));
			CityNewsContentEntity content = new CityNewsContentEntity();
			// optString and optLong fill a missing key with an empty string or 0 rather than
			// throwing, so only a body that is not a JSON object fails the load.
			content.setCategoryId(o.optString("CategoryId"));
			content.setNewsId(o.optString("NewsId"));
			content.setTitle(o.optString("Title"));
			content.setContent(o.optString("Content"));
			content.setSource(o.optString("Source"));
			content.setLocation(o.optString("Location"));
			content.setPublishTime(o.optLong("PublishTime"));
			content.setPicUrl(o.optString("PicUrl"));
			return content;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(CityNewsContentEntity result) {
		// The flag is cleared before the null check so it is reset on failure too.
		activity.loading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		if (result == null) {
			activity.reloadLayout.setVisibility(View.VISIBLE);
			return;
		}
		activity.newsContent = result;
		activity.showContent();
	}
}
