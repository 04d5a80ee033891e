/*
 * Runs on the main looper and shows activity.columns once ListLoadTask signals. what 0 shows a
 * failure toast. Otherwise a new ColumnListAdapter2 is set on the list, and the handler becomes
 * the item click listener. A tap opens the detail screen with the row's title and news id.
 */
package com.mitano.chinanews.view.forlan;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.mitano.chinanews.view.adapter.ColumnListAdapter2;

/**
 * Shows the loaded articles; a row opens its article.
 */
class ListHandler extends Handler implements AdapterView.OnItemClickListener {

	private final ForlanListActivity activity;

	ListHandler(ForlanListActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Toast.makeText(activity, R.string.toast_list_loading_failure, Toast.LENGTH_SHORT).show();
			return;
		}
		// A new adapter over the same shared columns list is made for every success message.
		activity.adapter = new ColumnListAdapter2(activity, activity.columns);
		activity.listView.setAdapter(activity.adapter);
		// The click listener is attached only after a successful load.
		activity.listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.columns directly, which matches the adapter only while the
		// list view has no header rows.
		ColumnListEntity item = activity.columns.get(position);
		Intent intent = new Intent(activity, ForeignLanguageStandDetailsActivity.class);
		intent.putExtra("title", item.getTitle());
		intent.putExtra("newsid", item.getNewsid());
		activity.startActivity(intent);
	}
}
