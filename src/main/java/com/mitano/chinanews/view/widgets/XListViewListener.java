/*
 * Callbacks XListView makes: onRefresh on a release past the header's height, and onLoadMore on a
 * footer tap.
 */
package com.mitano.chinanews.view.widgets;

/**
 * Told by XListView when the list is pulled down to refresh and when its footer asks for more.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
