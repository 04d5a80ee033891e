/*
 * Runs off the main thread. It fetches the stand's list, parses it into ForlanEntity items
 * appended to activity.entities, and signals ForlanHandler with 1, or with 0 when the request or
 * parse throws.
 */
package com.mitano.chinanews.view.forlan;

import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ForlanEntity;
import com.mitano.chinanews.util.ArticleParser;

/**
 * Loads the stand's entries into entities, then tells the handler (what 1 loaded, 0 failed).
 */
class ForlanLoadTask implements Runnable {

	private final ForeignLanguageStandActivity activity;

	ForlanLoadTask(ForeignLanguageStandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// parseList finishes before addAll, so a parse failure adds nothing; the handler reads
			// the entries only after the signal.
			activity.entities.addAll(ArticleParser.parseList(ArticleRequester.get("/api/forlan/list"),
					ForlanEntity.class));
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.e("ForlanLoadTask", "外文报刊加载失败", e);
			activity.handler.sendEmptyMessage(0);
		}
	}
}
