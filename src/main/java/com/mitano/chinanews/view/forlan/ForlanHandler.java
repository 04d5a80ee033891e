/*
 * Builds the stand screen from activity.entities once ForlanLoadTask signals. what 0 shows a
 * failure toast. Otherwise each entry becomes a TextView tile, and every third tile starts a new
 * horizontal row. The handler is also every tile's click listener. It reads the tile's tag entity
 * to open either the column list or the article screen, and passes the column name as the title.
 */
package com.mitano.chinanews.view.forlan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ForlanEntity;

/**
 * Lays the loaded entries out as coloured tiles, three a row. A tile whose showFlag is "1" opens
 * its column's list, any other opens its article.
 */
class ForlanHandler extends Handler implements View.OnClickListener {

	private final ForeignLanguageStandActivity activity;

	ForlanHandler(ForeignLanguageStandActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Toast.makeText(activity, R.string.toast_list_loading_failure, Toast.LENGTH_SHORT).show();
			return;
		}
		// Starts as null but is created when i is 0, so it is set before the first tile is added.
		LinearLayout row = null;
		for (int i = 0; i < activity.entities.size(); i++) {
			// Example: seven entries make rows of 3, 3 and 1 tiles, created when i is 0, 3 and 6.
			if (i % 3 == 0) {
				row = new LinearLayout(activity.context);
				row.setPadding(0, 0, 0, 10);
				// Rows are only ever added; listLayout is not cleared here, so each success
				// message adds a full set of tiles.
				activity.listLayout.addView(row);
			}
			ForlanEntity entity = activity.entities.get(i);
			TextView tile = new TextView(activity.context);
			// Tiles are columnWidth wide and half as tall; a width of 200 gives 200 by 100.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.columnWidth,
					activity.columnWidth / 2);
			params.setMargins(5, 0, 5, 0);
			tile.setLayoutParams(params);
			tile.setGravity(Gravity.CENTER);
			tile.setTextColor(Color.WHITE);
			tile.setText(entity.getColumnName());
			// The tile's index in entities picks its colour from iconArray, with 0 as the default
			// when that entry has no colour.
			tile.setBackgroundColor(activity.iconArray.getColor(i, 0));
			tile.setTag(entity);
			tile.setOnClickListener(this);
			row.addView(tile);
		}
	}

	@Override
	public void onClick(View v) {
		ForlanEntity entity = (ForlanEntity) v.getTag();
		Intent intent;
		// "1" opens the column list with the three extras that ListLoadTask sends as its query;
		// any other flag opens one article by its news id.
		if ("1".equals(entity.getShowFlag())) {
			intent = new Intent(activity, ForlanListActivity.class);
			intent.putExtra("columncode", entity.getColumnCode());
			intent.putExtra("showflag", entity.getShowFlag());
			intent.putExtra("columnid", entity.getColumnId());
		} else {
			intent = new Intent(activity, ForeignLanguageStandDetailsActivity.class);
			intent.putExtra("newsid", entity.getNewsId());
		}
		intent.putExtra("title", entity.getColumnName());
		activity.startActivity(intent);
	}
}
