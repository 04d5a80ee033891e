/*
 * Fetches /api/app/list, parses it into AppEntity items and posts the result to the activity's
 * handler as a LOADED message carrying the list.
 */
package com.mitano.chinanews.view.apply;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.AppEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * Loads the recommended apps off the main thread and hands the list to the screen's UiHandler.
 */
class AppLoadTask implements Runnable {

	private final ApplicationRecommedActivity activity;

	AppLoadTask(ApplicationRecommedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			List<AppEntity> list = ArticleParser.parseList(ArticleRequester.get("/api/app/list"), AppEntity.class);
			activity.handler.obtainMessage(UiHandler.LOADED, list).sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(UiHandler.FAILED);
		}
	}
}
