/*
 * Binds the foreign-language column's ColumnListEntity items to forlan_list_item rows, showing
 * only the title and the publish time. The list passed to the constructor is kept by reference and
 * never replaced. New items must therefore go into that same list, followed by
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

import java.util.List;

/**
 * Rows of a foreign-language column: title and publish time.
 */
public class ColumnListAdapter2 extends BaseAdapter {

	private Context context;
	private List<ColumnListEntity> data;

	public ColumnListAdapter2(Context context, List<ColumnListEntity> data) {
		this.context = context;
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
		// A recycled row is reused as is; both text views are overwritten below, so no old text
		// stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.forlan_list_item, parent, false);
		}
		ColumnListEntity item = data.get(position);
		((TextView) convertView.findViewById(R.id.forlan_item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.forlan_item_time)).setText(item.getPubDate());
		return convertView;
	}
}
