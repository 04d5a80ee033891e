/*
 * Clears the results before loading page 1 because SearchPageTask only appends, so without it the
 * first page would show twice.
 */
package com.mitano.chinanews.view.search;

/**
 * Pull to refresh of the results: the keyword again from page 1.
 */
class RefreshRunnable implements Runnable {

    private final SearchResultActivity activity;

    RefreshRunnable(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.page = 1;
        activity.results.clear();
        activity.loadPage(1);
    }
}
