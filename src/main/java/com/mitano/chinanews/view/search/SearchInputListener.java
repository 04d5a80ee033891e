/*
 * Lets the input's keyboard search action share SearchActivity.doSearch, so both ways in follow
 * the same path.
 */
package com.mitano.chinanews.view.search;

/**
 * The search action of SearchActivity's input runs the same search as the button.
 */
class SearchInputListener implements SearchListener {

    private final SearchActivity activity;

    SearchInputListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
        activity.doSearch();
    }
}
