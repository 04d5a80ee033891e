/*
 * Raises the shared page counter and passes the new value to loadPage; SearchPageTask appends
 * whatever comes back.
 */
package com.mitano.chinanews.view.search;

/**
 * Load more of the results: the next page.
 */
class LoadMoreRunnable implements Runnable {

    private final SearchResultActivity activity;

    LoadMoreRunnable(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.page++;
        activity.loadPage(activity.page);
    }
}
