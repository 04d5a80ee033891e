/*
 * Sends the request with the activity's columnCode, parentId and type off the main thread. On the
 * main thread it then updates ColumnListActivity's list, its layouts and pageNumber.
 */
package com.mitano.chinanews.view.information;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * Loads one page of ColumnListActivity's column; page 1 replaces the list, later pages append.
 * A failed page 1 shows the retry layout instead of the list; a failed later page keeps the rows,
 * steps the page number back and says so.
 */
class LoadColumnTask extends AsyncTask<Void, Void, List<ColumnListEntity>> {

	/**
	 * Kept as a string because it goes straight into the query; ColumnListLoadTask uses it too.
	 */
	static final String PAGE_SIZE = "10";

	private final ColumnListActivity activity;
	private final int pageIndex;

	LoadColumnTask(ColumnListActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	protected List<ColumnListEntity> doInBackground(Void... params) {
		try {
			return ArticleParser.parseList(ArticleRequester.get("/api/column/list", "code", activity.columnCode,
					"page", "" + pageIndex, "pageSize", PAGE_SIZE, "parentid", activity.parentId, "type",
					activity.type), ColumnListEntity.class);
		} catch (Exception e) {
			Log.e("LoadColumnTask", "栏目列表加载失败", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<ColumnListEntity> items) {
		// Both indicators are stopped whichever one started the load, and the loading layout is
		// hidden in every outcome.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.loadingLayout.setVisibility(View.GONE);
		if (items == null && pageIndex > 1) {
			// Set from pageIndex rather than decremented: if page 3 fails, pageNumber becomes 2,
			// so the next load more asks for page 3 again.
			activity.pageNumber = pageIndex - 1;
			Toast.makeText(activity, R.string.information_list_load_failed_retry, Toast.LENGTH_SHORT).show();
			return;
		}
		if (items == null) {
			activity.contentLayout.setVisibility(View.GONE);
			activity.retryLayout.setVisibility(View.VISIBLE);
			return;
		}
		// Hidden on success, so a retry that works removes the retry layout.
		activity.retryLayout.setVisibility(View.GONE);
		if (pageIndex == 1) {
			activity.columnItems.clear();
		}
		activity.columnItems.addAll(items);
		activity.newsAdapter.notifyDataSetChanged();
	}
}
