/*
 * Reads the keyword from the input, resets page to 1 and empties the results before loading, since
 * SearchPageTask appends to the list it finds.
 */
package com.mitano.chinanews.view.search;

/**
 * A new search from the results screen's input: the typed keyword from page 1.
 */
class SearchResultListener implements SearchListener {

    private final SearchResultActivity activity;

    SearchResultListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
        activity.keyword = activity.searchInput.getInputText().toString();
        activity.page = 1;
        activity.results.clear();
        activity.loadPage(1);
    }
}
