/*
 * Sets isLoading before the read and does the lookup off the main thread. On the main thread it
 * clears isLoading, then either calls bindContent or swaps the content layout for the retry
 * layout.
 */
package com.mitano.chinanews.view.information;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mitano.chinanews.module.entity.RssEntity;
import com.mitano.chinanews.util.ContentCodec;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows an RSS article without the network. With {contentKey, rssId} the body is the description
 * of the item with that contentKey in the column list kept (ContentCodec-encoded) in the store's
 * RssEntity rssId; without them the article came with its body (the feed's description).
 */
class LoadLocalArticleTask extends AsyncTask<String, Void, Boolean> {

	private final ArticleContentActivity activity;

	LoadLocalArticleTask(ArticleContentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.isLoading = true;
	}

	@Override
	protected Boolean doInBackground(String... keys) {
		// Both keys are read, so execute must be given two values; a null rssId means the
		// article's own body is used.
		String contentKey = keys[0];
		String rssId = keys[1];
		try {
			if (rssId != null) {
				RssEntity column = ArticleContentActivity.database.findById(rssId, RssEntity.class);
				if (column == null || StringUtils.isEmpty(column.getContent())) {
					return false;
				}
				// The stored content is decoded and parsed as a JSON array; any decode or parse
				// error reaches the catch and returns false.
				JSONArray items = new JSONArray(ContentCodec.decode(column.getContent()));
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					// The first item whose contentKey matches wins; a null contentKey matches no
					// item, so the result is false.
					if (item.optString("contentKey").equals(contentKey)) {
						activity.article.setNewsContent(item.optString("description"));
						return true;
					}
				}
				return false;
			}
		} catch (Exception e) {
			Log.e("LoadLocalArticleTask", "本地文章读取失败", e);
			return false;
		}
		return !StringUtils.isEmpty(activity.article.getNewsContent());
	}

	@Override
	protected void onPostExecute(Boolean found) {
		activity.isLoading = false;
		if (found) {
			activity.bindContent();
		} else {
			activity.contentLayout.setVisibility(View.GONE);
			activity.retryLayout.setVisibility(View.VISIBLE);
		}
	}
}
