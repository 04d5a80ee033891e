/*
 * Runs off the main thread. It queries the column's articles with the activity's columnCode,
 * showFlag and columnId, appends the parsed ColumnListEntity items to activity.columns, and
 * signals ListHandler with 1, or with 0 on any exception.
 */
package com.mitano.chinanews.view.forlan;

import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.util.ArticleParser;

/**
 * Loads the column's articles into columns, then tells the handler (1 loaded, 0 failed).
 */
class ListLoadTask implements Runnable {

	private final ForlanListActivity activity;

	ListLoadTask(ForlanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The list is parsed before addAll, so a failed request or parse leaves columns
			// unchanged.
			activity.columns.addAll(ArticleParser.parseList(ArticleRequester.get("/api/forlan/column",
					"columncode", activity.columnCode, "showflag", activity.showFlag, "columnid", activity.columnId),
					ColumnListEntity.class));
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.e("ListLoadTask", "外文报刊栏目加载失败", e);
			activity.handler.sendEmptyMessage(0);
		}
	}
}
