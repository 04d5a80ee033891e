/*
 * Handles the answer to PicNewsActivity.loadPage and keeps the activity's shared page counter in
 * line with what was loaded. It parses the body into PicNewEntity rows and reports through
 * onLoadSucceeded or onLoadFailed.
 */
package com.mitano.chinanews.view.picnew;

import android.util.Log;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.PicNewEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * One page of picture articles: page 1 replaces the list, later pages append. An empty later page
 * steps the page back and tells there is no more; an empty page 1 or a failed request goes to
 * onLoadFailed, a failed later page stepped back.
 */
class NewsListCallback extends com.tsz.afinal.http.AjaxCallBack<String> {

	private final PicNewsActivity activity;

	NewsListCallback(PicNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String body) {
		List<PicNewEntity> items;
		try {
			// A body that does not parse goes to onLoadFailed without stepping the page back.
			items = ArticleParser.parseList(body, PicNewEntity.class);
		} catch (Exception e) {
			Log.e("NewsListCallback", "图片新闻解析失败", e);
			activity.onLoadFailed();
			return;
		}
		// Example: page 3 comes back empty, so page becomes 2, and the next load more asks for
		// page 3 again.
		if (items.isEmpty() && activity.page > 1) {
			activity.page--;
			activity.onLoadSucceeded();
			Toast.makeText(activity, R.string.tip_no_more_data, Toast.LENGTH_SHORT).show();
			return;
		}
		if (items.isEmpty()) {
			activity.onLoadFailed();
			return;
		}
		// Page 1 is a refresh, so the old rows are cleared before the new ones are added.
		if (activity.page == 1) {
			activity.newsList.clear();
		}
		activity.newsList.addAll(items);
		activity.onLoadSucceeded();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		if (activity.page > 1) activity.page--;
		activity.onLoadFailed();
	}
}
