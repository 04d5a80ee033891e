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
	private final HomeFragment f;
	private final int page;

	LoadDataTask(HomeFragment f, int page) {
		this.f = f;
		this.page = page;
	}

	@Override
	protected List<ColumnListEntity> doInBackground(Void... params) {
		try {
			String body = ArticleRequester.get("/api/index/list", "key", f.pageKey,
					"page", String.valueOf(page), "pageSize", f.pageSize);
			return ArticleParser.parseList(body, ColumnListEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<ColumnListEntity> list) {
		if (list == null) {
			f.handleLoadFailure();
			// A failed refresh keeps the rows shown, so the page number is theirs again.
			if (page == 1 && f.columns.size() > 0) {
				f.page = (f.columns.size() - 1) / Integer.parseInt(f.pageSize) + 1;
			}
			return;
		}
		if (page == 1) {
			f.columns.clear();
		}
		f.columns.addAll(list);
		f.stopRefresh();
	}
}
