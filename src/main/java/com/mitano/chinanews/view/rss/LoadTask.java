/*
 * Runs the request and the JSON parsing in doInBackground, then swaps the entities into
 * host.columnList on the UI thread in onPostExecute. The column's id and class name come from
 * fields of the host screen. Any failure returns null. The old rows then stay, but the progress
 * layout still hides and the refresh still ends.
 */
package com.mitano.chinanews.view.rss;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.module.entity.RssEntity;
import com.mitano.chinanews.util.ContentCodec;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the whole article list of a subscribed column as JSON and shows it in place of the
 * previous one. The subscription stores the list (ContentCodec-encoded) for the article screen.
 */
class LoadTask extends AsyncTask<Void, Void, List<ColumnListEntity>> {

    private RssColumnListByJsonActivity host;

    LoadTask(RssColumnListByJsonActivity host) {
        this.host = host;
    }

    @Override
    protected List<ColumnListEntity> doInBackground(Void... params) {
        try {
            String body = ArticleRequester.get("/api/rss/articles", "columnId", host.columnId,
                    "className", host.className);
            // The body must be a top-level JSON array; each element becomes one ColumnListEntity.
            JSONArray array = new JSONArray(body);
            List<ColumnListEntity> list = new ArrayList<ColumnListEntity>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ColumnListEntity entity = new ColumnListEntity();
                // optString gives an empty string for a missing key, so an incomplete item still
                // makes a row instead of failing the whole list.
                entity.setTitle(item.optString("title"));
                entity.setPubDate(item.optString("pubDate"));
                entity.setPicurl(item.optString("picurl"));
                entity.setNewsUrl(item.optString("newsUrl"));
                entity.setContentKey(item.optString("contentKey"));
                entity.setRssId(item.optString("rssId"));
                list.add(entity);
            }
            // The subscription keeps the list, from which the article screen reads an item's text.
            RssEntity column = RssColumnListByJsonActivity.db.findById(host.columnId, RssEntity.class);
            if (column != null) {
                // The whole raw body is encoded and stored, not the parsed entities. A column with
                // no stored subscription is shown but not kept.
                column.setContent(ContentCodec.encode(body));
                RssColumnListByJsonActivity.db.update(column);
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
            // Clearing and refilling in place keeps the adapter bound to the same list object.
            host.columnList.clear();
            host.columnList.addAll(list);
            host.adapter.notifyDataSetChanged();
        }
        host.progressLayout.setVisibility(View.GONE);
        host.listView.stopRefresh();
    }
}
