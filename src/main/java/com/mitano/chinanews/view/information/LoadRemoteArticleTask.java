/*
 * Sets isLoading while the request runs off the main thread. On the main thread it clears
 * isLoading first, then either stores the parsed article and binds it, or shows the retry layout.
 */
package com.mitano.chinanews.view.information;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.util.ArticleParser;

/**
 * Loads an article from the server by {newsId, categoryId, columnCode} and shows it; on failure
 * the retry layout replaces the content.
 */
class LoadRemoteArticleTask extends AsyncTask<Object, Void, ArticleContentEntity> {

	private final ArticleContentActivity activity;

	LoadRemoteArticleTask(ArticleContentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.isLoading = true;
	}

	@Override
	protected ArticleContentEntity doInBackground(Object... args) {
		try {
			// The arguments are newsId, categoryId and columnCode in that order; a missing or
			// non-String argument throws inside the try and ends in the retry layout.
			return ArticleParser.parseArticleContent(ArticleRequester.get("/api/article/content",
					"newsId", (String) args[0], "categoryId", (String) args[1], "columnCode", (String) args[2]));
		} catch (Exception e) {
			Log.e("LoadRemoteArticleTask", "文章加载失败", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArticleContentEntity result) {
		activity.isLoading = false;
		if (result == null) {
			activity.contentLayout.setVisibility(View.GONE);
			activity.retryLayout.setVisibility(View.VISIBLE);
			return;
		}
		// The parsed result replaces the activity's article before bindContent runs.
		activity.article = result;
		activity.bindContent();
	}
}
