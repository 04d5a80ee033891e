/*
 * Runs off the main thread. It fetches the article named by the intent's "newsid" extra, parses it
 * into a ForlanEntity stored in activity.entity, and signals DetailsHandler with 1, or with 0 on
 * any exception.
 */
package com.mitano.chinanews.view.forlan;

import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ForlanEntity;
import com.mitano.chinanews.util.ArticleParser;

/**
 * Loads the article named by the "newsid" extra into entity, then tells the handler (1 loaded,
 * 0 failed).
 */
class ForlanDetailsLoadTask implements Runnable {

	private final ForeignLanguageStandDetailsActivity activity;

	ForlanDetailsLoadTask(ForeignLanguageStandDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String json = ArticleRequester.get("/api/forlan/content", "newsid",
					activity.getIntent().getStringExtra("newsid"));
			// The entity is stored before the message is sent, so a what of 1 always finds it set.
			activity.entity = ArticleParser.parseObject(json, ForlanEntity.class);
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.e("ForlanDetailsLoadTask", "外文报刊文章加载失败", e);
			activity.handler.sendEmptyMessage(0);
		}
	}
}
