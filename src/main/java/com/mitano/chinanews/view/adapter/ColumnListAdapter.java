/*
 * Fills column_list_item rows from ColumnListEntity items. Two views in each row carry the same
 * article ids under two sets of tag keys, and the publish time goes in relationView. One label is
 * both shown and stored as a tag: the column name given to the constructor, or else each item's
 * navigate title. setData replaces the list reference without notifying, so the caller must call
 * notifyDataSetChanged.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ColumnListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a column's article list. The title view carries the ids the list screens read back as
 * tags (news_item_* for ColumnListActivity, list_* for ItemFragment on information_item_title).
 * The row id is the position, as the RSS lists index their own list with it.
 */
public class ColumnListAdapter extends BaseAdapter {

	private Context context;
	// The label of every row; null shows each article's own navigate title.
	private String columnName;
	private List<ColumnListEntity> data = new ArrayList<ColumnListEntity>();

	public ColumnListAdapter(Context context, String columnName) {
		this.context = context;
		this.columnName = columnName;
	}

	public void setData(List<ColumnListEntity> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.column_list_item, parent, false);
		}
		ColumnListEntity item = data.get(position);
		// Built with "Sports", every row shows and tags "Sports"; built with null, each row uses
		// its own item's navigate title.
		String label = columnName != null ? columnName : item.getNavigateTitle();

		TextView title = (TextView) convertView.findViewById(R.id.news_item_title);
		title.setText(item.getTitle());
		// The key news_item_publish_time carries the news id, so readers of that key get the id.
		title.setTag(R.id.news_item_publish_time, item.getNewsid());
		title.setTag(R.id.news_item_category_id, item.getCategoryid());
		title.setTag(R.id.news_item_column_code, item.getCode());
		title.setTag(R.id.news_item_column_name, label);

		TextView navigateTitle = (TextView) convertView.findViewById(R.id.information_item_title);
		navigateTitle.setText(label);
		// The same ids are stored again under the list_* keys, so each kind of reader finds them
		// on its own view.
		navigateTitle.setTag(R.id.list_news_id, item.getNewsid());
		navigateTitle.setTag(R.id.list_category_id, item.getCategoryid());
		navigateTitle.setTag(R.id.list_column_code, item.getCode());
		navigateTitle.setTag(R.id.list_navigate_title, label);

		TextView relation = (TextView) convertView.findViewById(R.id.relationView);
		relation.setText(item.getPubDate());
		return convertView;
	}
}
