package com.mitano.chinanews.view.apply;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.AppEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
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
			JSONArray array = new JSONArray(ArticleRequester.get("/api/app/list"));
			List<AppEntity> list = new ArrayList<AppEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				AppEntity app = new AppEntity();
				app.setAppId(o.optString("appId"));
				app.setAppName(o.optString("appName"));
				app.setAppDetails(o.optString("appDetails"));
				app.setAppUrl(o.optString("appUrl"));
				app.setAppImg(o.optString("appImg"));
				list.add(app);
			}
			activity.handler.obtainMessage(UiHandler.LOADED, list).sendToTarget();
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(UiHandler.FAILED);
		}
	}
}
