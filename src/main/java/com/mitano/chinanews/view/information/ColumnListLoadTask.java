/*
 * Requests the column list endpoint with the fragment's columnCode, parentId and type off the main
 * thread. Back on the main thread it merges the rows into dataList and then calls onLoadSuccess,
 * or it calls onLoadFailed without touching dataList.
 */
package com.mitano.chinanews.view.information;

import android.os.AsyncTask;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * Loads one page of ItemFragment's column; page 1 replaces the list, later pages append.
 */
class ColumnListLoadTask extends AsyncTask<Void, Void, List<ColumnListEntity>> {

	private final ItemFragment fragment;
	private final int pageNum;

	ColumnListLoadTask(ItemFragment fragment, int pageNum) {
		this.fragment = fragment;
		this.pageNum = pageNum;
	}

	@Override
	protected List<ColumnListEntity> doInBackground(Void... params) {
		try {
			// The page size comes from LoadColumnTask.PAGE_SIZE, so this list and
			// ColumnListActivity's list ask for the same number of rows.
			return ArticleParser.parseList(ArticleRequester.get("/api/column/list", "code", fragment.columnCode,
					"page", "" + pageNum, "pageSize", LoadColumnTask.PAGE_SIZE, "parentid", fragment.parentId,
					"type", fragment.type), ColumnListEntity.class);
		} catch (Exception e) {
			Log.e("ColumnListLoadTask", "栏目列表加载失败", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<ColumnListEntity> items) {
		if (items == null) {
			fragment.onLoadFailed();
			return;
		}
		if (pageNum == 1) {
			fragment.dataList.clear();
		}
		fragment.dataList.addAll(items);
		fragment.onLoadSuccess();
	}
}
