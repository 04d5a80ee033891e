/*
 * Binds SearchHotKeywordResultEntity items to search_result_list_item rows with the news title and
 * the publish time. The title view holds the news id, category id and column code under
 * primary_key, column_categoryId and column_categoryCode. Those tags are rewritten on each bind,
 * so a recycled row's tags always match its text. setItems replaces the list reference without
 * notifying.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.SearchHotKeywordResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the search results. The title view carries the article's ids as tags for the row tap.
 */
public class SearchResultAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty at first, so no rows show before setItems; passing null would make getCount throw.
	 */
	private List<SearchHotKeywordResultEntity> items = new ArrayList<SearchHotKeywordResultEntity>();

	public SearchResultAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<SearchHotKeywordResultEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_result_list_item, parent, false);
		}
		SearchHotKeywordResultEntity item = items.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.news_title);
		title.setText(item.getNewsTitle());
		title.setTag(R.id.primary_key, item.getNewsId());
		title.setTag(R.id.column_categoryId, item.getCategoryId());
		title.setTag(R.id.column_categoryCode, item.getCode());
		((TextView) convertView.findViewById(R.id.news_time)).setText(item.getPublishTime());
		return convertView;
	}
}
