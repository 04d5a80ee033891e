/*
 * Builds the request from the given address and runs it off the UI thread. Each JSON object
 * becomes an RssEntity with an id, a name and a flag. The label picks the extra parameter. In
 * onPostExecute it also decides where the result goes: the category label goes to renderReadonly,
 * and any other label goes to renderEditable.
 */
package com.mitano.chinanews.view.rss;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.RssEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one level of the column tree: the categories ("分类") or the columns of the selected
 * category ("栏目"), and hands them to the grid of that level.
 */
class RssFetchTask extends AsyncTask<Void, Void, List<RssEntity>> {

	private RssActivity host;
	private String url;
	private String label;

	RssFetchTask(RssActivity host, String url, String label) {
		this.host = host;
		this.url = url;
		this.label = label;
	}

	@Override
	protected List<RssEntity> doInBackground(Void... params) {
		try {
			// The address keeps its own query (processID); the columns also need the category id.
			Uri uri = Uri.parse(url);
			// Names and values alternate in one list, the shape used as ArticleRequester.get's
			// trailing arguments: "?processID=3" gives ["processID", "3"].
			List<String> keyValues = new ArrayList<String>();
			for (String name : uri.getQueryParameterNames()) {
				keyValues.add(name);
				keyValues.add(uri.getQueryParameter(name));
			}
			if ("栏目".equals(label)) {
				keyValues.add("parentId");
				keyValues.add(host.selectedId);
			}
			JSONArray array = new JSONArray(ArticleRequester.get(uri.getPath(),
					keyValues.toArray(new String[keyValues.size()])));
			List<RssEntity> list = new ArrayList<RssEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				RssEntity column = new RssEntity();
				// getString throws when id or columnName is missing, which fails the whole level;
				// a missing flag becomes 0.
				column.setId(item.getString("id"));
				column.setColumnName(item.getString("columnName"));
				column.setFlag(item.optInt("flag"));
				list.add(column);
			}
			return list;
		} catch (Exception e) {
			Log.e("RssFetchTask", label, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<RssEntity> list) {
		host.loadingLayout.setVisibility(View.GONE);
		// A null list means the request or the parsing threw; the toast names the level that
		// failed.
		if (list == null) {
			Toast.makeText(host, "获取" + label + "失败", Toast.LENGTH_SHORT).show();
		} else if ("分类".equals(label)) {
			host.renderReadonly(list);
		} else {
			host.renderEditable(list);
		}
	}
}
