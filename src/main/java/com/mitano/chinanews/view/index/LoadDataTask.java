/*
 * Sends one request to the index list endpoint with the fragment's pageKey, this task's page and
 * the fragment's pageSize, and parses it off the main thread. Back on the main thread it merges
 * the rows into fragment.columns. On success it clears the columns for page 1, appends the rows
 * and calls stopRefresh. On failure it calls handleLoadFailure and leaves the rows as they are.
 */
package com.mitano.chinanews.view.index;

import android.os.AsyncTask;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * 加载首页新闻列表的一页，第一页替换列表，其后的页追加在列表后面
 */
class LoadDataTask extends AsyncTask<Void, Void, List<ColumnListEntity>> {
	private final HomeFragment fragment;
	private final int page;

	LoadDataTask(HomeFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	protected List<ColumnListEntity> doInBackground(Void... params) {
		try {
			String body = ArticleRequester.get("/api/index/list", "key", fragment.pageKey,
					"page", String.valueOf(page), "pageSize", fragment.pageSize);
			return ArticleParser.parseList(body, ColumnListEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<ColumnListEntity> list) {
		if (list == null) {
			fragment.handleLoadFailure();
			// A failed refresh keeps the rows shown, so the page number is theirs again.
			if (page == 1 && fragment.columns.size() > 0) {
				// Example: 25 rows with pageSize "10" give (25 - 1) / 10 + 1 = 3, and exactly 20
				// rows give (20 - 1) / 10 + 1 = 2.
				fragment.page = (fragment.columns.size() - 1) / Integer.parseInt(fragment.pageSize) + 1;
			}
			return;
		}
		if (page == 1) {
			fragment.columns.clear();
		}
		fragment.columns.addAll(list);
		fragment.stopRefresh();
	}
}
