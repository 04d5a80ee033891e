/*
 * Requests one page of ten results for activity.keyword at the page index fixed when the task is
 * built. It appends them to the shared results list. onPostExecute ends both refresh and load more
 * and hides the loading layout, even after a failure.
 */
package com.mitano.chinanews.view.search;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.SearchHotKeywordResultEntity;
import com.mitano.chinanews.util.ArticleParser;

import java.util.List;

/**
 * Loads one page of results for the keyword and appends it; with no results at all the list
 * gives way to the empty view.
 */
class SearchPageTask extends AsyncTask<Void, Void, List<SearchHotKeywordResultEntity>> {

    private final SearchResultActivity activity;
    private final int pageIndex;

    SearchPageTask(SearchResultActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    protected List<SearchHotKeywordResultEntity> doInBackground(Void... params) {
        try {
            // pageIndex is captured in the constructor, so later changes to activity.page do not
            // affect this request.
            return ArticleParser.parseList(ArticleRequester.get("/api/search/list", "keyword", activity.keyword,
                    "page", "" + pageIndex, "pageSize", "10"), SearchHotKeywordResultEntity.class);
        } catch (Exception e) {
            Log.e("SearchPageTask", "搜索失败", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<SearchHotKeywordResultEntity> items) {
        if (items != null) {
            activity.results.addAll(items);
        }
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.loadingLayout.setVisibility(View.GONE);
        // The content layout's visibility depends on the whole list, not on this page: an empty
        // later page keeps the earlier results shown.
        activity.contentLayout.setVisibility(activity.results.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
