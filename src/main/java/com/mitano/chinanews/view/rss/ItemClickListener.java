/*
 * Reads the column id and class name from the cell's tag, then starts RssColumnListByJsonActivity
 * with them and the name the cell shows.
 */
package com.mitano.chinanews.view.rss;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A subscribed cell opens its column's article list. The cell's text view carries the tag
 * "id,className" and shows the column name.
 */
class ItemClickListener implements View.OnClickListener {

    private RssHasFragment host;

    ItemClickListener(RssHasFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TextView subjectView = (TextView) ((RelativeLayout) v).getChildAt(0);
        // Example: the tag "12,news" gives columnId "12" and className "news".
        String[] tag = subjectView.getTag().toString().split(",");

        Intent intent = new Intent(host.getActivity(), RssColumnListByJsonActivity.class);
        intent.putExtra("columnId", tag[0]);
        intent.putExtra("className", tag[1]);
        intent.putExtra("columnName", subjectView.getText().toString());
        host.startActivity(intent);
    }
}
