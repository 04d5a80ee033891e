/*
 * Swaps the retry view for the loading view before onRefresh; PhotoListHandler hides the loading
 * view again when the result arrives.
 */
package com.mitano.chinanews.view.photo;

import android.view.View;

/**
 * The retry view loads the list again from page 1.
 */
class LoadingRetryClickListener implements View.OnClickListener {

    private PhotoActivity host;

    LoadingRetryClickListener(PhotoActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.retryLayout.setVisibility(View.GONE);
        host.loadingLayout.setVisibility(View.VISIBLE);
        host.onRefresh();
    }
}
