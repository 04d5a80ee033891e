/*
 * Requests one page of news for activity.cityName, 20 items to a page, and merges the page into
 * activity.newsList on the main thread. StopRefreshTask and StopLoadMoreTask set activity.page
 * before starting it. When a later page fails, the task steps activity.page back so the same page
 * is requested again.
 */
package com.mitano.chinanews.view.city;

import android.os.AsyncTask;
import android.view.View;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.CityNewsEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a city's news. Page 1 replaces the list, later pages are appended.
 */
class LoadNewsTask extends AsyncTask<Void, Void, List<CityNewsEntity>> {

	/**
	 * Kept as a string because it is only ever sent as a query value.
	 */
	private static final String PAGE_SIZE = "20";

	private final CityNewsListActivity activity;
	private final int page;

	LoadNewsTask(CityNewsListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	protected List<CityNewsEntity> doInBackground(Void... params) {
		try {
			JSONArray array = new JSONArray(ArticleRequester.get("/api/city/news", "cityName",
					activity.cityName, "page", String.valueOf(page), "pageSize", PAGE_SIZE));
			List<CityNewsEntity> list = new ArrayList<CityNewsEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				CityNewsEntity news = new CityNewsEntity();
				news.setCategoryId(o.optString("CategoryId"));
				news.setNewsId(o.optString("NewsId"));
				news.setTitle(o.optString("Title"));
				news.setNewsUrl(o.optString("NewsUrl"));
				news.setTime(o.optLong("Time"));
				news.setPicUrl(o.optString("PicUrl"));
				list.add(news);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<CityNewsEntity> result) {
		// Both loading indicators are hidden whatever the outcome.
		activity.loadingLayout.setVisibility(View.GONE);
		activity.footerLayout.setVisibility(View.GONE);
		if (result == null) {
			// A failed next page is asked for again on the next load-more.
			if (page > 1) {
				// Example: load-more moves page to 3; if page 3 fails, page goes back to 2, so the
				// next load-more asks for 3 again. Page 1 is never stepped back.
				activity.page = page - 1;
			}
			// The reload layout appears only when nothing is on screen. A failed later page leaves
			// the rows already shown.
			if (activity.newsList.isEmpty()) {
				activity.reloadLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (page == 1) {
			// A page 1 result replaces the list; an empty page 1 leaves the list empty.
			activity.newsList.clear();
		}
		activity.newsList.addAll(result);
		activity.reloadLayout.setVisibility(View.GONE);
		// The adapter is given the same list object that was just changed, then redrawn.
		activity.adapter.setData(activity.newsList);
		activity.adapter.notifyDataSetChanged();
	}
}
