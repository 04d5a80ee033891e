package com.mitano.chinanews.view.rss;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ColumnListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the whole article list of a subscribed column as JSON and shows it in place of the
 * previous one.
 */
class LoadTask extends AsyncTask<Void, Void, List<ColumnListEntity>> {

    private RssColumnListByJsonActivity host;

    LoadTask(RssColumnListByJsonActivity host) {
        this.host = host;
    }

    @Override
    protected List<ColumnListEntity> doInBackground(Void... params) {
        try {
            JSONArray array = new JSONArray(ArticleRequester.get("/api/rss/articles",
                    "columnId", host.columnId, "className", host.className));
            List<ColumnListEntity> list = new ArrayList<ColumnListEntity>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ColumnListEntity entity = new ColumnListEntity();
                entity.setTitle(item.optString("title"));
                entity.setPubDate(item.optString("pubDate"));
                entity.setPicurl(item.optString("picurl"));
                entity.setNewsUrl(item.optString("newsUrl"));
                entity.setContentKey(item.optString("contentKey"));
                entity.setRssId(item.optString("rssId"));
                list.add(entity);
            }
            return list;
        } catch (Exception e) {
            Log.e("LoadTask", host.columnId, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<ColumnListEntity> list) {
        if (list != null) {
            host.columnList.clear();
            host.columnList.addAll(list);
            host.adapter.setData(host.columnList);
            host.adapter.notifyDataSetChanged();
        }
        host.progressLayout.setVisibility(View.GONE);
        host.listView.stopRefresh();
    }
}
