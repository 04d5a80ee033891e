/*
 * Fetches the hot keyword list in doInBackground and parses it into SearchHotKeywordEntity
 * objects. It then passes them to SearchActivity.showHotKeywords on the UI thread.
 */
package com.mitano.chinanews.view.search;

import android.os.AsyncTask;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.SearchHotKeywordEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * Loads the hot keywords and shows them as rows of the search screen.
 */
class HotKeywordTask extends AsyncTask<Void, Void, List<SearchHotKeywordEntity>> {

    private final SearchActivity activity;

    HotKeywordTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<SearchHotKeywordEntity> doInBackground(Void... params) {
        try {
            return ArticleParser.parseList(ArticleRequester.get("/api/search/hotkeywords"),
                    SearchHotKeywordEntity.class);
        } catch (Exception e) {
            Log.e(SearchActivity.tag, "热门关键字加载失败", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<SearchHotKeywordEntity> keywords) {
        // A failed request or parse returns null, which leaves the screen as it was; the only
        // trace is the log entry under SearchActivity's tag.
        if (keywords != null) {
            activity.showHotKeywords(keywords);
        }
    }
}
